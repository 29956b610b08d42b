/*
 * Shows one question with its details above a list of options, lets the user mark any number of
 * them, and hands back the marked options as the answer. onViewCreated turns the field's options
 * into three parallel lists (responses for the shown text, images for an image value or "-", press
 * for "yes"/"no" flags) and gives them to a MultiQuestionAdapter. The click listener flips flags
 * in press, and getAnswer later reads press against responses. The lists are created only in
 * onViewCreated, so getAnswer needs the view to have been created first.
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

public class GeoReportMultipleAnswerQuestionFragment extends FieldsAbstractFragment {

    public static final String MODULE = "MODULE";
    public static final String MULTIPLE_QUESTION_MULTIPLE_ANSWER = "MULTIPLE_QUESTION_MULTIPLE_ANSWER";
    MultiQuestionAdapter adapter;
    ListView survey_list;
    /**
     * One flag per row, "yes" when marked and "no" otherwise, at the same index as that row's
     * entries in responses and images.
     */
    List<String> press;
    List<Object> responses;
    /**
     * Marked option values in the order they were tapped; filled and emptied by the click listener
     * alongside press.
     */
    List<Object> selectedResponses;
    List<String> images;
    int counters = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_multiple_option_multiple_answer_question, container, false);
    }

    @Override
    public void onViewCreated(final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView messageTextView = view.findViewById(R.id.multiple_option_multiple_answer_question_text);
        TextView multipleCuestion_detail = view.findViewById(R.id.multipleCuestion_detail);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        multipleCuestion_detail.setTextColor(Color.parseColor("#585858"));
        messageTextView.setText(field.getField());
        multipleCuestion_detail.setText(field.getDetails());
        // The three lists grow together: every option, even a null one, adds exactly one entry to
        // each, so an index names the same row in all three.
        responses = new ArrayList<Object>();
        press = new ArrayList<String>();
        images = new ArrayList<String>();
        if (field.getFieldOptions() != null) {
            for (GeoReportFieldOptionRepresentation option : field.getFieldOptions()) {
                if (option != null) {
                    // Display 0 uses the plain option text; any other display value prefers the
                    // image text and its image, falling back to the option text when the image
                    // text is null. Example: display 1 with imageText "Pool" and no image yields
                    // response "Pool" and image "-".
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
                    // A null option still takes a row, blank and without image, so later options
                    // keep their positions.
                    responses.add("");
                    images.add("-");
                }
                press.add("no");
            }
        } else {
            // With no options at all the list still gets a single blank, unmarked row.
            responses.add("");
            press.add("no");
            images.add("-");
        }
        // The hotel's place color is given to the adapter here and used again below for the list
        // border.
        int hotelColor = module.getHotel().getPlaceColor();
        adapter = new MultiQuestionAdapter(getContext(), responses, images, press, hotelColor);
        adapter.notifyDataSetChanged();
        survey_list = (ListView) view.findViewById(R.id.survey_list);
        survey_list.setAdapter(adapter);
        // A transparent selector removes the default highlight on tapped rows.
        survey_list.setSelector(android.R.color.transparent);
        customView(survey_list, Color.WHITE, module.getHotel().getPlaceColor());
        // CHOICE_MODE_SINGLE only affects the ListView's own checked state. The multiple selection
        // is kept separately in selectedResponses and press.
        survey_list.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        selectedResponses = new ArrayList<Object>();
        survey_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adpterView, View view, int position, long id) {
                // toggle the tapped option in and out of the selection
                if ("yes".equals(press.get(position))) {
                    // remove(Object) drops the first equal value, so when two options share a
                    // text, unmarking either removes one of the copies.
                    selectedResponses.remove(responses.get(position));
                    // Removing and re-adding at the same index swaps the flag in place, keeping
                    // press the same length as responses.
                    press.remove(position);
                    press.add(position, "no");
                } else {
                    selectedResponses.add(responses.get(position));
                    press.remove(position);
                    press.add(position, "yes");
                }
                // Redraws the rows after the flag change.
                adapter.notifyDataSetChanged();
            }
        });
        // Both calls hide the soft keyboard: the input mode keeps it hidden for this window, and
        // hideSoftInputFromWindow closes one already showing.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
        InputMethodManager inputManager = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    public static void customView(View v, int background, int border) {
        // GradientDrawable reads these as x/y radius pairs for top-left, top-right, bottom-right
        // and bottom-left, so only the two top corners are rounded by 8 px.
        float[] outerRadii = new float[]{8, 8, 8, 8, 0, 0, 0, 0};
        GradientDrawable shape = new GradientDrawable();
        shape.setShape(GradientDrawable.RECTANGLE);
        shape.setCornerRadii(outerRadii);
        shape.setColor(background);
        // Draws a 3 px outline in the given border color around the filled background.
        shape.setStroke(3, border);
        v.setBackground(shape);
    }


    @Override
    public GeoReportAnswerRepresentation getAnswer() {
        List<Object> answer = new ArrayList<>();
        // Walking the rows' flags instead of selectedResponses means the answer follows the displayed order, not
        // the order of the taps, and holds one entry per pressed row. For example, tapping C then A
        // produces [A, C].
        for (int i = 0; i < responses.size(); i++) {
            if ("yes".equals(press.get(i))) {
                answer.add(responses.get(i));
            }
        }
        // When no row is marked an empty list is passed on.
        return buildGeoreportAnswerRepresentation(answer);
    }

    public static GeoReportMultipleAnswerQuestionFragment newInstance(GeoReportFieldRepresentation field, HotelModuleRepresentationWithPlace module
            , int index, int total, HotelLocationRepresentation location) {
        GeoReportMultipleAnswerQuestionFragment fragment = new GeoReportMultipleAnswerQuestionFragment();
        // Packs field, module, position and location into the fragment's arguments, which Android
        // keeps when it recreates the fragment.
        fragment.setArguments(getDefaultBundle(field, module, index, total, location));
        return fragment;
    }
}
