package com.belvedex.beeputil.ui.kbv;

import android.graphics.RectF;

/**
 * One pan-and-zoom step made by a {@link TransitionGenerator}: the rectangle to move from, the
 * rectangle to move to, and how long the move takes in milliseconds.
 */
public class Transition {

    public final RectF srcRect;
    public final RectF dstRect;
    public final long duration;

    public Transition(RectF srcRect, RectF dstRect, long duration) {
        this.srcRect = srcRect;
        this.dstRect = dstRect;
        this.duration = duration;
    }
}
