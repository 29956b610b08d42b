/*
 * Shows one survey question that accepts several answers: the question text and details, then a
 * list of its options in which each tap toggles a row on or off. Three lists share one index per
 * row. responses holds the text shown and returned, images holds an image reference or "-" for
 * none, and press holds a "yes" or "no" flag; all three are passed to the adapter. getAnswer
 * builds the survey answer from the rows flagged "yes".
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

public class MultipleOptionMultipleAnswerQuestionFragment extends QuestionAbstractFragment {


    public static final String MULTIPLE_QUESTION_MULTIPLE_ANSWER = "MULTIPLE_QUESTION_MULTIPLE_ANSWER";
    public static final String MODULE = "MODULE";

    MultiQuestionAdapter adapter;
    ListView survey_list;
    List<Object> responses;
    List<Object> selectedResponses;
    List<String> images;
    List<String> press;

    int counters = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_option_multiple_answer_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        final TextView messageTextView = (TextView)view.findViewById(R.id.multiple_option_multiple_answer_question_text);
        final TextView multipleCuestion_detail = (TextView)view.findViewById(R.id.multipleCuestion_detail);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        multipleCuestion_detail.setTextColor(Color.parseColor("#585858"));
        messageTextView.setText(question.getQuestion());
        multipleCuestion_detail.setText(question.getDetails());

        responses = new ArrayList<>();
        press = new ArrayList<>();
        images = new ArrayList<>();

        // Each option adds exactly one entry to each of the three lists, which keeps them aligned.
        // Example: options [A with display 0, null] give responses ["A", ""], images ["-", "-"]
        // and press ["no", "no"].
        if (question.getQuestionOptions() != null) {

            for (SurveyQuestionOptionRepresentation option : question.getQuestionOptions()) {


                if (option != null) {
                    // Display 0 shows the option text with no image. Any other display value uses
                    // the image text, plus the image when there is one, and falls back to the
                    // option text when the image text is null.
                    if (option.getDisplay() == 0) {
                        responses.add(option.getOption());
                        images.add("-");
                    } else {
                        if (option.getImageText() != null) {
                            responses.add(option.getImageText());
                            if (option.getImage() != null) {
                                images.add(ImageUtil.buildImagesSurvey(option.getImage()));
                            } else{images.add("-");}
                        } else {
                            responses.add(option.getOption());
                            images.add("-");
                        }
                    }
                } else {
                    responses.add("");
                    images.add("-");
                }
                press.add("no");
            }
        } else {
            // With no options at all, one empty, unpressed row is shown.
            responses.add("");
            press.add("no");
            images.add("-");
        }

        final int hotelColor = module.getHotel().getPlaceColor();

        adapter = new MultiQuestionAdapter(getContext(),responses, images, press, hotelColor);
        adapter.notifyDataSetChanged();
        survey_list = (ListView)view.findViewById(R.id.survey_list);
        survey_list.setAdapter(adapter);
        survey_list.setSelector(android.R.color.transparent);
        // Gives the list a white background with a border in the hotel's place colour.
        customView(survey_list, Color.WHITE, module.getHotel().getPlaceColor());
        survey_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);


        selectedResponses = new ArrayList<>();

        survey_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {

                // toggle the selection of the tapped option
                if ("yes".equals(press.get(position))) {


                    // Removing and re-inserting at the same position replaces the flag in place,
                    // so the list length and row indexes stay the same. selectedResponses records
                    // picks in tap order, and remove drops the first equal response.
                    selectedResponses.remove (responses.get(position));
                    press.remove(position);
                    press.add(position, "no");

                } else {


                    selectedResponses.add(responses.get(position));
                    press.remove(position);
                    press.add(position, "yes");

                }
                // Redraws the rows so the adapter can show the new flag.
                adapter.notifyDataSetChanged();
            }
        });

        // Hides the soft keyboard both through the window's input state and for any keyboard
        // already open on this view.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager)
                getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(),0);
    }

    /**
     * The radii array holds x,y pairs for the top-left, top-right, bottom-right and bottom-left
     * corners, so only the top corners are rounded, by 8 px. The stroke is 3 px wide in
     * borderColor.
     */
    public static void customView(View v, int backgroundColor, int borderColor) {
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(new float[] { 8, 8, 8, 8, 0, 0, 0, 0 });
        shape.setColor(backgroundColor);
        shape.setStroke(3, borderColor);
        v.setBackground(shape);

    }


    @Override
    public SurveyAnswerRepresentation getAnswer() {
        List<Object> answer = new ArrayList<>();

        // Going through the rows' flags rather than selectedResponses returns the answers in option order, not
        // in the order they were tapped, one for each pressed row.
        for (int i=0;i< responses.size();i++){
            if ("yes".equals(press.get(i))) {
                answer.add(responses.get(i));
            }
        }
        // With no row pressed, the list passed to buildSurveyAnswerRepresentation is empty.
        return buildSurveyAnswerRepresentation(answer);
    }




    /**
     * Stores the question, module, number and total as the fragment's arguments through
     * getDefaultBundle.
     */
    public static MultipleOptionMultipleAnswerQuestionFragment newInstance(SurveyQuestionRepresentation question, HotelModuleRepresentationWithPlace module, int number, int total){
        MultipleOptionMultipleAnswerQuestionFragment fragment = new MultipleOptionMultipleAnswerQuestionFragment();
        fragment.setArguments(getDefaultBundle(question, module, number, total));
        return fragment;
    }
}
