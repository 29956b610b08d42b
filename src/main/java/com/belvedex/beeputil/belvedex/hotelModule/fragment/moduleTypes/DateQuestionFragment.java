/*
 * Asks a survey question whose answer is a date. It shows the question and its details, a
 * DatePicker that starts at today, and a label in the hotel color that mirrors the chosen date as
 * day/month/year with two-digit day and month. getAnswer reads that label back as the answer.
 * newInstance packs the question, module and position into the arguments through the inherited
 * getDefaultBundle, and question and module are read from the superclass.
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

import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.SurveyAnswerRepresentation;
import com.belvedex.beepapi.representations.SurveyQuestionRepresentation;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import mx.com.elvatra.aviv.R;

public class DateQuestionFragment extends QuestionAbstractFragment {

    TextView date_response;
    DatePicker picker;
    private int year;
    /**
     * Zero-based month, as returned by Calendar and DatePicker, and shown plus one.
     */
    private int month;
    private int day;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_date_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        hideKeyboardForFocusedView(getActivity());
        TextView messageTextView = (TextView) view.findViewById(R.id.question_text);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        messageTextView.setText(question.getQuestion());


        TextView detail_text = (TextView) view.findViewById(R.id.detail_text);
        detail_text.setTextColor(Color.parseColor("#585858"));
        detail_text.setText(question.getDetails());

        date_response = (TextView) view.findViewById(R.id.date_response);
        date_response.setTextColor(module.getHotel().getPlaceColor());

        picker = (DatePicker) view.findViewById(R.id.piker);

        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());

        year = calendar.get(Calendar.YEAR);
        month = calendar.get(Calendar.MONTH);
        day = calendar.get(Calendar.DAY_OF_MONTH);
        String dayText;
        // Pads single-digit days, so day 7 shows as "07".
        if (day <= 9) {
            dayText = "0" + String.valueOf(day);
        } else {
            dayText = String.valueOf(day);
        }
        String monthText;
        // Month indexes up to 8 are January through September, shown plus one with a leading zero.
        // For example, index 8 gives "09" and index 9 gives "10".
        if (month <= 8) {
            monthText = "0" + String.valueOf(month + 1);
        } else {
            monthText = String.valueOf(month + 1);
        }
        // For example, day 7 and month index 2 give "07/03/" followed by the year.
        date_response.setText(dayText + "/" + monthText + "/" + String.valueOf(year));
        // The picker starts at today, and each change updates the fields and rewrites the label in
        // the same format.
        picker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH),
                new DatePicker.OnDateChangedListener() {
                    @Override
                    public void onDateChanged(DatePicker view, int year,
                                              int monthOfYear, int dayOfMonth) {
                        // The qualified names are needed because the parameters share their names
                        // with the fields; the padding below reads the fields, which have just
                        // been updated.
                        DateQuestionFragment.this.year = year;
                        DateQuestionFragment.this.month = monthOfYear;
                        DateQuestionFragment.this.day = dayOfMonth;
                        String dayText;
                        if (day <= 9) {
                            dayText = "0" + String.valueOf(day);
                        } else {
                            dayText = String.valueOf(day);
                        }
                        String monthText;
                        if (month <= 8) {
                            monthText = "0" + String.valueOf(month + 1);
                        } else {
                            monthText = String.valueOf(month + 1);
                        }
                        date_response.setText(dayText + "/" + monthText + "/" + String.valueOf(year));
                    }
                });

        // Also asks the window to keep the soft keyboard hidden, in addition to the explicit hide
        // at the start.
        getActivity().getWindow().setSoftInputMode(WindowManager.LayoutParams.
                SOFT_INPUT_STATE_HIDDEN);
    }


    @Override
    public SurveyAnswerRepresentation getAnswer() {
        List<Object> answer = new ArrayList<>();
        // The label is filled in onViewCreated, so the list stays empty only when there is no view
        // or the text is blank.
        if (date_response != null && !date_response.getText().toString().trim().isEmpty()) {
            answer.add(date_response.getText().toString());
        }
        // The list has either one element, the label text, or none.
        return buildSurveyAnswerRepresentation(answer);
    }

    public static DateQuestionFragment newInstance(SurveyQuestionRepresentation questionRepresentation,
                                                   HotelModuleRepresentationWithPlace module,
                                                   int questionIndex, int numberOfQuestions) {
        DateQuestionFragment dateQuestionFragment = new DateQuestionFragment();
        dateQuestionFragment.setArguments(getDefaultBundle(questionRepresentation, module,
                questionIndex, numberOfQuestions));
        return dateQuestionFragment;
    }

    /**
     * Does nothing when no view has focus, because hiding the keyboard needs the focused view's
     * window token.
     */
    public static void hideKeyboardForFocusedView(Activity activity) {
        InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        View currentFocusedView = activity.getCurrentFocus();
        if (currentFocusedView != null) {
            inputManager.hideSoftInputFromWindow(currentFocusedView.getWindowToken(), 0);
        }
    }

}
