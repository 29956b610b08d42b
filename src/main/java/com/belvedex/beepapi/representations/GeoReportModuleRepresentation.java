/*
 * Describes a geo report form: the text of its button, the list of fields to fill in, and a final
 * message.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

public class GeoReportModuleRepresentation implements Serializable
{
    private String buttonText;
    private List<GeoReportFieldRepresentation> fields;
    private String finalMessage;

    public String getButtonText()
    {
        return buttonText;
    }

    public void setButtonText(String buttonText)
    {
        this.buttonText = buttonText;
    }

    public List<GeoReportFieldRepresentation> getFields()
    {
        return fields;
    }

    public void setFields(List<GeoReportFieldRepresentation> fields)
    {
        this.fields = fields;
    }

    /**
     * Named with a lowercase f after get and set, so callers must use these exact names.
     */
    public String getfinalMessage()
    {
        return finalMessage;
    }

    public void setfinalMessage(String finalMessage)
    {
        this.finalMessage = finalMessage;
    }
    
    
}
