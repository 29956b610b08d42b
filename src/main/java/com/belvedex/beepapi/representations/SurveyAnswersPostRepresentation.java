/*
 * Serializable bundle for sending a batch of survey answers together with one shared image list.
 * The constructor stores the answers list and then clears images on every answer in it, so images
 * are held only in this bundle's own list. Getters and setters then read or replace either list
 * without further processing.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

public class SurveyAnswersPostRepresentation implements Serializable {

    private List<SurveyAnswerRepresentation> answers;
    private List<SurveyImageRepresentation> images;
    public SurveyAnswersPostRepresentation(List<SurveyAnswerRepresentation> answers, List<SurveyImageRepresentation> images) {
        super();
        this.answers = answers;
        // Images are kept only at the top level, not on each answer
        for (SurveyAnswerRepresentation answerRep: answers) {
           if (answerRep.getImages() != null) {
               answerRep.setImages(null);
           }
        }
        this.images = images;
    }
    public List<SurveyAnswerRepresentation> getAnswers() {
        return answers;
    }
    /**
     * A list set here is stored as given, and its answers keep whatever images they have.
     */
    public void setAnswers(List<SurveyAnswerRepresentation> answers) {
        this.answers = answers;
    }
    public List<SurveyImageRepresentation> getImages() {
        return images;
    }
    public void setImages(List<SurveyImageRepresentation> images) {
        this.images = images;
    }


}
