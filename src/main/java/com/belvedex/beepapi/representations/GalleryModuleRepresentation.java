/*
 * Wraps the ordered list of pictures of a gallery module; the list is stored and returned as the
 * same reference, so callers that change it change the module's content.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

public class GalleryModuleRepresentation implements Serializable
{
    private List<InformationPictureRepresentation> pictures;

    public GalleryModuleRepresentation(List<InformationPictureRepresentation> pictures)
    {
        this.pictures = pictures;
    }

    public List<InformationPictureRepresentation> getPictures()
    {
        return pictures;
    }

    public void setPictures(List<InformationPictureRepresentation> pictures)
    {
        this.pictures = pictures;
    }
}
