/*
 * Describes one survey question as a serializable bean: its text, details, type code, required
 * flag and options. It has the same shape as GeoReportFieldRepresentation, with question-named
 * fields, and is built through the default constructor and setters.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

/**
 * One question of a survey. questionType is a SurveyQuestionType code; the options are used by
 * the multiple-choice types.
 */
public class SurveyQuestionRepresentation implements Serializable {

    private String _id;
    private String question;
    private String details;
    /**
     * Starts null, so callers must check for null before iterating. The list is returned by
     * reference, not copied.
     */
    private List<SurveyQuestionOptionRepresentation> questionOptions;
    /**
     * questionType and isRequired are boxed, so an absent value is null, and unboxing it into int
     * or boolean throws NullPointerException.
     */
    private Integer questionType;
    private Boolean isRequired;

    public String get_id() {
        return _id;
    }

    public void set_id(String _id) {
        this._id = _id;
    }

    public String getQuestion() {
        return question;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public String getDetails() {
        return details;
    }

    public void setDetails(String details) {
        this.details = details;
    }

    public List<SurveyQuestionOptionRepresentation> getQuestionOptions() {
        return questionOptions;
    }

    public void setQuestionOptions(List<SurveyQuestionOptionRepresentation> questionOptions) {
        this.questionOptions = questionOptions;
    }

    public Integer getQuestionType() {
        return questionType;
    }

    public void setQuestionType(Integer questionType) {
        this.questionType = questionType;
    }

    public Boolean getIsRequired() {
        return isRequired;
    }

    public void setIsRequired(Boolean isRequired) {
        this.isRequired = isRequired;
    }
}
