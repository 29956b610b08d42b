/*
 * Serializable bean of a survey's question list and a final message string. Its only constructor
 * takes both, and the list is held by reference, so changes made through getQuestions alter this
 * survey. The accessor names for finalMessage begin with a lowercase f, and callers must use them
 * exactly as written.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

public class SurveyModuleRepresentation implements Serializable {

    private List<SurveyQuestionRepresentation> questions;
    private String finalMessage;

    public SurveyModuleRepresentation(List<SurveyQuestionRepresentation> questions, String finalMessage) {
        this.questions = questions;
        this.finalMessage = finalMessage;
    }

    public List<SurveyQuestionRepresentation> getQuestions() {
        return questions;
    }

    public void setQuestions(List<SurveyQuestionRepresentation> questions) {
        this.questions = questions;
    }

    public String getfinalMessage() {
        return finalMessage;
    }

    public void setfinalMessage(String finalMessage) {
        this.finalMessage = finalMessage;
    }


}
