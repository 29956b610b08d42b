/*
 * Shows a question and its details above a free-text box and returns the typed text as the answer.
 * onViewCreated sets up the labels and focuses the box; getAnswer reads the box's current text
 * from the fragment's view when asked.
 */
package com.belvedex.beeputil.belvedex.hotelModule.fragment.moduleTypes;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.belvedex.beepapi.representations.GeoReportAnswerRepresentation;
import com.belvedex.beepapi.representations.GeoReportFieldRepresentation;
import com.belvedex.beepapi.representations.HotelLocationRepresentation;
import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

public class GeoReportOpenQuestionFragment extends FieldsAbstractFragment {
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TextView messageTextView = view.findViewById(R.id.open_question_text);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        messageTextView.setText(field.getField());
        TextView detail = view.findViewById(R.id.open_detail_text);
        detail.setTextColor(Color.parseColor("#585858"));
        detail.setText(field.getDetails());
        EditText editText = view.findViewById(R.id.answerOpen);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0) {
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Places the cursor in the text box as soon as the question appears.
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public GeoReportAnswerRepresentation getAnswer() {
        List<Object> answer = new ArrayList<>();
        // The text is read straight from the view at call time rather than being stored as the
        // user types.
        EditText editText = getView().findViewById(R.id.answerOpen);
        if (editText != null) {
            // Blank or whitespace-only input gives an empty answer; otherwise the text is sent
            // untrimmed, so "  hi " becomes ["  hi "].
            if (!editText.getText().toString().trim().isEmpty()) {
                answer.add(editText.getText().toString());
            }
        }
        return buildGeoreportAnswerRepresentation(answer);
    }


    public static GeoReportOpenQuestionFragment newInstance(GeoReportFieldRepresentation field, HotelModuleRepresentationWithPlace module
            , int index, int total, HotelLocationRepresentation location) {
        GeoReportOpenQuestionFragment fragment = new GeoReportOpenQuestionFragment();
        // Stores field, module, index, total and location in the fragment's arguments, which
        // Android restores when it recreates the fragment.
        fragment.setArguments(getDefaultBundle(field, module, index, total, location));
        return fragment;
    }

}
