package com.belvedex.beepapi.representations;

import java.io.Serializable;

/**
 * Content of a video module: a video address, or the id of a YouTube video.
 */
public class VideoModuleRepresentation implements Serializable {

    private String url;
    private String youtubeId;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getYoutubeId() {
        return youtubeId;
    }

    public void setYoutubeId(String youtubeId) {
        this.youtubeId = youtubeId;
    }
}
