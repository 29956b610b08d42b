/*
 * Shows one question with its details above a list of options and lets the user mark exactly one
 * of them, which getAnswer returns. onViewCreated builds three parallel lists from the field's
 * options (responses for the shown text, images for an image value or "-", press for "yes"/"no"
 * flags) and hands them to a MultiQuestionAdapter. Each tap rewrites every flag in press so that
 * only the tapped row is "yes". getAnswer then picks the row flagged "yes". The lists exist only
 * after onViewCreated has run.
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

import com.belvedex.beepapi.representations.GeoReportAnswerRepresentation;
import com.belvedex.beepapi.representations.GeoReportFieldOptionRepresentation;
import com.belvedex.beepapi.representations.GeoReportFieldRepresentation;
import com.belvedex.beepapi.representations.HotelLocationRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beeputil.belvedex.hotelModule.adapter.MultiQuestionAdapter;
import com.belvedex.beeputil.ui.image.ImageUtil;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

public class GeoReportOneAnswerQuestionFragment extends  FieldsAbstractFragment {

    MultiQuestionAdapter adapters;
    ListView survey_list;
    /**
     * "yes"/"no" per row, indexed like responses and images; after any tap exactly one entry is
     * "yes".
     */
    List<String> press;
    List<Object> responses;
    /**
     * Holds the last tapped option's value, at most one element.
     */
    List<Object> selectedResponses;
    List<String> images;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_option_one_answer_question, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView messageTextView = view.findViewById(R.id.multiple_option_one_answer_question_text);
        TextView multipleCuestion_detail = view.findViewById(R.id.multipleCuestion_detail);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        multipleCuestion_detail.setTextColor(Color.parseColor("#585858"));
        messageTextView.setText(field.getField());
        multipleCuestion_detail.setText(field.getDetails());

        responses = new ArrayList<Object>();
        press = new ArrayList<String>();
        images = new ArrayList<String>();
        // As each option, null or not, adds one entry to each of the three lists, their indices
        // stay aligned.
        if (field.getFieldOptions() != null) {
            for (GeoReportFieldOptionRepresentation option : field.getFieldOptions()) {
                if (option != null) {
                    // Display 0 shows the option text; other display values show the image text
                    // with its image when present, or the option text when the image text is null.
                    switch (option.getDisplay()) {
                        case 0:
                            responses.add(option.getOption());
                            images.add("-");
                            break;
                        default:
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
                    // A null option becomes a blank row without image so the positions of later
                    // options do not shift.
                    responses.add("");
                    images.add("-");
                }
                press.add("no");
            }
        } else {
            // No options at all still produce one blank, unmarked row.
            responses.add("");
            press.add("no");
            images.add("-");

        }
        int hotelColor = module.getHotel().getPlaceColor();

        adapters = new MultiQuestionAdapter(getContext(), responses, images, press, hotelColor);

        adapters.notifyDataSetChanged();
        survey_list = (ListView) view.findViewById(R.id.survey_listone);
        // The list gets a white background with top corners rounded and a border in the hotel's
        // place color.
        customView(survey_list, Color.WHITE, module.getHotel().getPlaceColor());
        survey_list.setAdapter(adapters);
        survey_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectedResponses = new ArrayList<Object>();
        survey_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {
                // only the tapped option stays selected
                for (int i = 0; i < responses.size(); i++) {
                    if (position == i) {
                        // selectedResponses is cleared and refilled only in the matching iteration, so it never
                        // holds more than one value.
                        selectedResponses.clear();
                        selectedResponses.add(responses.get(i));
                        // remove(int) removes by index, and the add at the same index puts the new
                        // flag back in that slot.
                        press.remove(i);
                        press.add(i, "yes");
                    } else {
                        press.remove(i);
                        press.add(i, "no");
                    }
                }
                // Redraws the rows so the new mark and the cleared ones show.
                adapters.notifyDataSetChanged();
            }
        });
        // Hides the soft keyboard both for this window's future focus and right now if it is open.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void customView(View v, int background, int border) {
        // Pairs of x/y radii for top-left, top-right, bottom-right, bottom-left: the top corners
        // get 8 px, the bottom ones stay square.
        float[] outerRadii = new float[]{8, 8, 8, 8, 0, 0, 0, 0};
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(outerRadii);
        shape.setColor(background);
        shape.setStroke(3, border);
        v.setBackground(shape);
    }

    @Override
    public GeoReportAnswerRepresentation getAnswer() {
        List<Object> answer = new ArrayList<>();
        // Only the pressed row is taken, even when other options share its text.
        for (int i = 0; i < responses.size(); i++) {
            // Because taps keep only one flag at "yes", the answer holds one value, or none before
            // any tap.
            if ("yes".equals(press.get(i))) {
                answer.add(responses.get(i));
            }
        }
        return buildGeoreportAnswerRepresentation(answer);
    }

    public static GeoReportOneAnswerQuestionFragment newInstance(GeoReportFieldRepresentation field, HotelModuleRepresentationWithPlace module
            , int index, int total, HotelLocationRepresentation location) {
        GeoReportOneAnswerQuestionFragment fragment = new GeoReportOneAnswerQuestionFragment();
        // Puts field, module, index, total and location into the fragment's arguments so they are
        // restored with the fragment.
        fragment.setArguments(getDefaultBundle(field, module, index, total, location));
        return fragment;
    }
}
