/*
 * Shows an open survey question with its details and a text box, and returns what the user typed
 * as the answer. onViewCreated fills the labels from the inherited question and focuses the box.
 * getAnswer reads the box again through getView, so it relies on the view still existing when it
 * is called.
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

import com.belvedex.beepapi.representations.HotelModuleRepresentationWithPlace;
import com.belvedex.beepapi.representations.SurveyAnswerRepresentation;
import com.belvedex.beepapi.representations.SurveyQuestionRepresentation;

import java.util.ArrayList;
import java.util.List;

import mx.com.elvatra.aviv.R;

/**
 * Esta clase nos permite crear objetos de tipo OpenQuestionFragment con la función newInstance,
 * y al heredar de QuestionAbstractFragment, esta implementa todas las preguntas abiertas.
 */

public class OpenQuestionFragment  extends QuestionAbstractFragment {


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_question, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        TextView messageTextView = (TextView) view.findViewById(R.id.open_question_text);
        messageTextView.setTextColor(Color.parseColor("#2E2E2E"));
        // The question text and details come from the inherited question field, so they are set
        // only after super.onViewCreated has run.
        messageTextView.setText(question.getQuestion());

        TextView detail = (TextView) view.findViewById(R.id.open_detail_text);
        detail.setTextColor(Color.parseColor("#585858"));
        detail.setText(question.getDetails());

        EditText editText = (EditText) view.findViewById(R.id.answerOpen);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() != 0){
                }
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });

        // Focus goes to the box as soon as the view is built, so the user can start typing right
        // away.
        editText.requestFocus();
        editText.setFocusableInTouchMode(true);
    }

    @Override
    public SurveyAnswerRepresentation getAnswer() {
        List<Object> answer = new ArrayList<>();
        // The text is read at answer time rather than kept in a field, so the answer always
        // matches the box's current contents.
        EditText editText = (EditText) getView().findViewById(R.id.answerOpen);
        // Whitespace-only input counts as no answer: "   " gives an empty list. " ok " is added as
        // typed, spaces included.
        if (editText != null && !editText.getText().toString().trim().isEmpty())
            answer.add(editText.getText().toString());

        return buildSurveyAnswerRepresentation(answer);
    }

    /**
     * All inputs pass through getDefaultBundle into the arguments, in the same way as the other
     * question types.
     */
    public static OpenQuestionFragment newInstance(SurveyQuestionRepresentation question, HotelModuleRepresentationWithPlace module,int number, int totalQuestions){
        OpenQuestionFragment fragment = new OpenQuestionFragment();

        fragment.setArguments(getDefaultBundle(question, module, number, totalQuestions));

        return fragment;
    }
}
