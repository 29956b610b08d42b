/*
 * Question page that asks for a date. It shows the question text and details and starts a
 * DatePicker on today's date. The chosen date is mirrored into date_response as dd/MM/yyyy.
 * getAnswer reads that text, so the stored answer is the formatted string, not the picker's
 * numbers. newInstance builds the page with the shared argument bundle.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.TextView;

import com.belvedex.beepapi.representations.GeoReportAnswerRepresentation;
import com.belvedex.beepapi.representations.GeoReportFieldRepresentation;
import com.belvedex.beepapi.representations.HotelLocationRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mx.com.elvatra.aviv.R;

public class GeoReportDateQuestionFragment extends FieldsAbstractFragment {
    /**
     * Last picked date; month is zero-based as in Calendar, and getAnswer does not read these
     * fields.
     */
    private int year;
    private int month;
    private int day;

    DatePicker picker;
    TextView date_response;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Hides any keyboard still open from an earlier text page.
        hideKeyboardForFocusedView(getActivity());

        TextView messageTextView = (TextView) view.findViewById(R.id.question_text);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        messageTextView.setText(this.field.getField());

        TextView detail_text = (TextView) view.findViewById(R.id.detail_text);
        detail_text.setTextColor(Color.parseColor("#585858"));
        detail_text.setText(this.field.getDetails());

        date_response = (TextView) view.findViewById(R.id.date_response);
        date_response.setTextColor(this.module.getHotel().getPlaceColor());

        picker = (DatePicker) view.findViewById(R.id.piker);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);

        String dayText;
        String monthText;

        // Pads single digits, so day 7 becomes "07".
        if (day <= 9) {
            dayText = "0"+ String.valueOf(day);
        }
        else{
            dayText = String.valueOf(day);
        }

        // month is zero-based: index 8 is September and becomes "09", while index 9 becomes "10".
        if (month<=8) {
            monthText = "0"+ String.valueOf(month+1);
        }
        else{
            monthText = String.valueOf(month+1);
        }

        // For example, day 7 and month index 2 give "07/03/" followed by the year.
        date_response.setText(dayText+"/"+monthText+"/"+String.valueOf(year));

        // The listener repeats the same formatting. It sets the fields first, because day and
        // month below refer to the fields, while year refers to the callback parameter.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH), new     DatePicker.OnDateChangedListener() {
            @Override
            public void onDateChanged(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                GeoReportDateQuestionFragment.this.year = year;
                GeoReportDateQuestionFragment.this.month = monthOfYear;
                GeoReportDateQuestionFragment.this.day = dayOfMonth;

                String dayText;
                String monthText;

                if (day <= 9) {
                    dayText = "0"+ String.valueOf(day);
                }
                else{
                    dayText = String.valueOf(day);
                }

                if (month<=8) {
                    monthText = "0"+ String.valueOf(month+1);
                }
                else{
                    monthText = String.valueOf(month+1);
                }

                date_response.setText(dayText+"/"+monthText+"/"+String.valueOf(year));
            }
        } );

        // Keeps the soft keyboard hidden while this page is shown.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

    }

    public GeoReportAnswerRepresentation getAnswer() {
        List<Object> answer = new ArrayList<>();
        // Before onViewCreated date_response is null and the answer list stays empty; afterwards
        // it always holds a date, so a required date question never blocks.
        if (date_response != null && !date_response.getText().toString().trim().isEmpty()) {
            answer.add(date_response.getText().toString());
        }

        return buildGeoreportAnswerRepresentation(answer);
    }


    /**
     * Creates the page with arguments from getDefaultBundle, so onViewCreated can read them back.
     */
    public static GeoReportDateQuestionFragment newInstance(GeoReportFieldRepresentation field, HotelModuleRepresentationWithPlace module, int index, int total, HotelLocationRepresentation location) {
        GeoReportDateQuestionFragment fragment = new GeoReportDateQuestionFragment();
        fragment.setArguments(getDefaultBundle(field, module, index, total, location));
        return fragment;
    }

    /**
     * Does nothing when no view has focus; flag 0 passes no extra hide options.
     */
    public static void hideKeyboardForFocusedView(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();

        if (null != currentFocusedView) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

}
