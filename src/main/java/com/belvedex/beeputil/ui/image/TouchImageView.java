package com.belvedex.beeputil.ui.image;

import android.content.Context;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;

/**
 * An ImageView that zooms on touch: a double tap toggles between the normal view and a 2.5x zoom
 * around the tapped point, a pinch scales freely, and a drag pans while zoomed. While zoomed the
 * view draws through its own matrix (ScaleType.MATRIX); back at 1x it returns to the scale type it
 * had, so it still fits a grid cell. A single tap is a click, so click listeners keep working.
 */
public class TouchImageView extends ImageView {

    private static final String TAG = "TouchImageView";
    private static final float DOUBLE_TAP_ZOOM = 2.5f;

    private final Matrix matrix = new Matrix();
    private ScaleType normalScaleType;
    /** Zoom relative to the normal view; 1 means not zoomed. */
    private float zoom = 1f;
    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    private void init(Context context) {
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event is what makes the detector receive the taps and scrolls
                // that follow.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                // Confirmed only after the double-tap timeout, so a double tap never also clicks.
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                // When zoomed, the factor is the inverse of the current zoom, which brings the
                // zoom back to 1. For example, 2.5 times 0.4 gives 1.
                zoomBy(zoom > 1f ? 1f / zoom : DOUBLE_TAP_ZOOM, e.getX(), e.getY());
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                if (zoom > 1f) {
                    // dx and dy are the distance moved since the last event, measured as old
                    // position minus new, hence the negation. Pans are ignored when not zoomed.
                    matrix.postTranslate(-dx, -dy);
                    setImageMatrix(matrix);
                }
                return true;
            }
        });
    }

    /**
     * Scales by factor around (x, y). Entering the zoom starts from the matrix the normal scale
     * type draws with; reaching 1x or less restores the normal scale type.
     */
    private void zoomBy(float factor, float x, float y) {
        // From the normal view, a factor of 1 or less is ignored, so the image can never shrink
        // below how it is normally shown.
        if (zoom == 1f) {
            if (factor <= 1f) {
                return;
            }
            normalScaleType = getScaleType();
            // Starting from the current image matrix keeps the first zoom step from jumping away
            // from what the scale type showed.
            matrix.set(getImageMatrix());
            setScaleType(ScaleType.MATRIX);
        }
        zoom *= factor;
        // The small margin absorbs float rounding from pinches. For example, 1.2 * 0.84 = 1.008
        // snaps to 1, and the last scale is not applied to the matrix.
        if (zoom <= 1.01f) {
            zoom = 1f;
            setScaleType(normalScaleType);
            return;
        }
        matrix.postScale(factor, factor, x, y);
        setImageMatrix(matrix);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // The gesture detector is skipped during a pinch, so pinch fingers neither pan nor count
        // as taps.
        if (!scaleDetector.isInProgress()) {
            gestureDetector.onTouchEvent(event);
        }
        // Every touch is consumed, so parent views never receive the events.
        return true;
    }
}
