/*
 * Serializable holder for one optional flag. Because fullscreen is a Boolean, null means unset,
 * which is distinct from false.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

public class ModuleCustomizations implements Serializable {
    private Boolean fullscreen;

    public Boolean getFullscreen() {
        return fullscreen;
    }

    public void setFullscreen(Boolean fullscreen) {
        this.fullscreen = fullscreen;
    }
}
