/*
 * Builds the body posted with a geo report's answers, keeping the answer list and the image list
 * as two separate members.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

public class GeoReportAnswersPostRepresentation implements Serializable
{
    private List<GeoReportAnswerRepresentation> answers;
    private List<GeoReportImageRepresentation> images;

    public GeoReportAnswersPostRepresentation(List<GeoReportAnswerRepresentation> answers, List<GeoReportImageRepresentation> images) {
        this.answers = answers;

        //Removemos las imagenes para no enviar en el body
        for (GeoReportAnswerRepresentation answerRep : answers) {
            if (answerRep.getImages() != null)
                answerRep.setImages(null);
        }
        this.images = images;
    }

    public List<GeoReportAnswerRepresentation> getAnswers() {
        return answers;
    }

    public void setAnswers(List<GeoReportAnswerRepresentation> answers) {
        this.answers = answers;
    }

    public List<GeoReportImageRepresentation> getImages() {
        return images;
    }

    public void setImages(List<GeoReportImageRepresentation> images) {
        this.images = images;
    }
}
