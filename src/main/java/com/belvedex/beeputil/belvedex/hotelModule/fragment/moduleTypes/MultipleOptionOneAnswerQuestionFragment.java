/*
 * Shows a survey question with its details and a single-choice list of options, and reports the
 * tapped option as the answer. onViewCreated builds three parallel lists from the question's
 * options, one entry per option: the row text, an image reference or "-" when there is none, and a
 * "yes"/"no" pressed flag. These lists feed MultiQuestionAdapter, which is tinted with the hotel's
 * place color. A row tap marks only that index "yes" and refreshes the adapter, and getAnswer
 * later collects the rows still marked "yes". The fields question and module are inherited from
 * QuestionAbstractFragment and are only read here.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.SurveyAnswerRepresentation;
import com.belvedex.beepapi.representations.SurveyQuestionOptionRepresentation;
import com.belvedex.beepapi.representations.SurveyQuestionRepresentation;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.MultiQuestionAdapter;
import com.belvedex.beeputil.ui.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Esta clase nos permite crear objetos de tipo MultipleOptionOneAnswerQuestionFragment con la función newInstance,
 * y al heredar de QuestionAbstractFragment, esta implementa las preguntas de opción múltiple con una sola respuesta.
 */

public class MultipleOptionOneAnswerQuestionFragment extends QuestionAbstractFragment {
    ListView survey_list;
    MultiQuestionAdapter adapters;
    /**
     * images, responses and press are parallel lists, so index i of each describes list row i.
     */
    List<String> images;
    List<Object> responses;
    List<String> press;
    List<Object> selectedResponses;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_option_one_answer_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView messageTextView = (TextView) view.findViewById(R.id.multiple_option_one_answer_question_text);
        TextView multipleCuestion_detail = (TextView) view.findViewById(R.id.multipleCuestion_detail);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        multipleCuestion_detail.setTextColor(Color.parseColor("#585858"));
        messageTextView.setText(question.getQuestion());
        multipleCuestion_detail.setText(question.getDetails());


        // The lists are rebuilt every time the view is created, so a recreated view starts with
        // every row unpressed.
        responses = new ArrayList<>();
        press = new ArrayList<>();
        images = new ArrayList<>();

        // A missing option list still yields one blank row with no image, so the adapter is never
        // handed empty lists.
        if(question.getQuestionOptions() != null ) {
            for (SurveyQuestionOptionRepresentation option : question.getQuestionOptions()) {
                if (option != null) {
                    // Display 0 means a text-only option, so the option text is shown and "-"
                    // marks that there is no image. Any other display value prefers imageText and
                    // its built image, and falls back to the option text or "-" for whichever part
                    // is missing.
                    if (option.getDisplay() == 0) {
                        responses.add(option.getOption());
                        images.add("-");
                    } else {

                        if (option.getImageText() != null) {
                            responses.add(option.getImageText());
                            if (option.getImage() != null) {
                                images.add(ImageUtil.buildImagesSurvey(option.getImage()));

                            } else {
                                images.add("-");
                            }
                        } else {
                            responses.add(option.getOption());
                            images.add("-");
                        }
                    }

                } else {
                    // A null option keeps its slot as a blank row, so row indexes stay aligned
                    // with the option list.
                    responses.add("");
                    images.add("-");
                }
                // Each branch above adds exactly one text and one image, and this adds one flag,
                // so all three lists always have the same length.
                press.add("no");
            }

        }else{
            responses.add("");
            press.add("no");
            images.add("-");
        }

        // Set the color background
        int hotelColor = module.getHotel().getPlaceColor();
        // The hotel color goes to the adapter as well as to the list border below.
        adapters = new MultiQuestionAdapter(getContext(), responses,images,press,  hotelColor);
        adapters.notifyDataSetChanged();

        survey_list = (ListView) view.findViewById(R.id.survey_listone);
        // The list gets a white fill with a border in the hotel color (see customView).
        customView(survey_list,Color.WHITE,hotelColor);
        survey_list.setAdapter(adapters);
        survey_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        // selectedResponses holds at most one value, the text of the last tapped row.
        selectedResponses = new ArrayList<>();
        // Walks every row so that exactly one row is "yes". For three rows and a tap on index 1,
        // press becomes no, yes, no.
        survey_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(final AdapterView<?> adpterView, final View view, final int position, long id) {

                    for (int i = 0; i < responses.size(); i++) {
                        if (position == i) {
                            selectedResponses.clear();
                            selectedResponses.add(responses.get(i));
                            // Removing and then adding at the same index replaces the flag in
                            // place and keeps the list length unchanged.
                            press.remove(i);
                            press.add(i, "yes");
                        } else {
                            press.remove(i);
                            press.add(i, "no");
                        }
                    }

                // The adapter must be notified, or it keeps drawing the old flags.
                adapters.notifyDataSetChanged();
            }
        });
        // Keeps the soft keyboard closed for this question, which has no text input. It covers
        // both the window's initial state and a keyboard that is already open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }


    /**
     * Gives a view a rectangular background. The radii array holds x,y pairs for top-left,
     * top-right, bottom-right and bottom-left, so the top corners round by 8 pixels and the bottom
     * corners stay square, with a 3-pixel stroke in borderColor.
     */
    public static void customView(View v, int backgroundColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[] { 8, 8, 8, 8, 0, 0, 0, 0 });
        shape.setColor(backgroundColor);
        shape.setStroke(3, borderColor);
        v.setBackground(shape);
    }




    /**
     * Takes the pressed row only, even when other options share its text. With nothing tapped the
     * answer list is empty.
     */
    @Override
    public SurveyAnswerRepresentation getAnswer() {
        List<Object> answer= new ArrayList<>();
        for (int i=0; i<responses.size(); i++){
            if ("yes".equals(press.get(i))) {
                answer.add(responses.get(i));
            }
        }

        return buildSurveyAnswerRepresentation(answer);

    }

    /**
     * Puts the question, module, question number and total into the arguments bundle through
     * getDefaultBundle, so these values survive the fragment being recreated by the system.
     */
    public static MultipleOptionOneAnswerQuestionFragment newInstance(SurveyQuestionRepresentation question, HotelModuleRepresentationWithPlace module, int number, int totalQuestions){
        MultipleOptionOneAnswerQuestionFragment fragment = new MultipleOptionOneAnswerQuestionFragment();

        fragment.setArguments(getDefaultBundle(question,module,number,totalQuestions));

        return fragment;
    }
}
