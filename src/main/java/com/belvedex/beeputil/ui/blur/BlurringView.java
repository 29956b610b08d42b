package com.belvedex.beeputil.ui.blur;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Draws a blurred, dimmed copy of the part of another view (the blurred view) that lies behind
 * it, e.g. a frosted strip under the text of a list row. The blur is cheap: the blurred view is
 * drawn into a bitmap DOWNSAMPLE times smaller, which is drawn back scaled up with filtering, and
 * a translucent dark overlay goes on top. Nothing but the overlay is drawn while either view has
 * no size.
 */
public class BlurringView extends View {

    /**
     * For example, a 400x96 view blurs through a 50x12 bitmap. A side under 8 px divides to 0, and
     * then only the overlay is drawn.
     */
    private static final int DOWNSAMPLE = 8;
    /**
     * An alpha of 0x66 is 102 of 255, which is about 40% black.
     */
    private static final int OVERLAY_COLOR = 0x66000000;

    /**
     * Bitmap filtering on the upscale is what softens the pixels into a blur. Without this flag
     * the image would only look blocky.
     */
    private final Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Rect bounds = new Rect();
    private final int[] ownLocation = new int[2];
    private final int[] blurredLocation = new int[2];
    private View blurredView;
    private Bitmap bitmap;

    /**
     * Redraws this view whenever the blurred view has changed (e.g. its image has loaded), since
     * nothing else invalidates it then.
     */
    private final ViewTreeObserver.OnPreDrawListener redrawWhenBlurredViewChanges =
            new ViewTreeObserver.OnPreDrawListener() {
                @Override
                public boolean onPreDraw() {
                    if (blurredView != null && blurredView.isDirty()) {
                        invalidate();
                    }
                    // Returning true lets the frame draw. False would cancel it.
                    return true;
                }
            };

    public BlurringView(Context context) {
        super(context);
    }

    public BlurringView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setBlurredView(View blurredView) {
        this.blurredView = blurredView;
        invalidate();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registered only while attached, so a detached view is not left listening on a tree it is
        // no longer part of.
        getViewTreeObserver().addOnPreDrawListener(redrawWhenBlurredViewChanges);
    }

    @Override
    protected void onDetachedFromWindow() {
        getViewTreeObserver().removeOnPreDrawListener(redrawWhenBlurredViewChanges);
        super.onDetachedFromWindow();
    }

    /**
     * Draws the blurred view, shifted by the offset between the two views, into the small bitmap,
     * then that bitmap over this view's bounds, then the dimming overlay.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int width = getWidth() / DOWNSAMPLE;
        int height = getHeight() / DOWNSAMPLE;
        if (blurredView != null && width > 0 && height > 0
                && blurredView.getWidth() > 0 && blurredView.getHeight() > 0) {
            // The bitmap is reused, and reallocated only when this view's size changes.
            if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
                bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            }
            // Cleared because transparent parts of the blurred view would otherwise show the
            // previous frame.
            bitmap.eraseColor(Color.TRANSPARENT);
            Canvas small = new Canvas(bitmap);
            // The scale is applied before the translation, so the offset below is in full-size
            // pixels.
            small.scale(1f / DOWNSAMPLE, 1f / DOWNSAMPLE);
            getLocationInWindow(ownLocation);
            blurredView.getLocationInWindow(blurredLocation);
            // For example, with the blurred view at window y=100 and this view at y=300, the shift
            // is -200. The blurred view's row 200 then lands at this view's top.
            small.translate(blurredLocation[0] - ownLocation[0], blurredLocation[1] - ownLocation[1]);
            blurredView.draw(small);
            bounds.set(0, 0, getWidth(), getHeight());
            canvas.drawBitmap(bitmap, null, bounds, paint);
        }
        // Drawn even when there is nothing to blur, so the view always shows at least the dimming.
        canvas.drawColor(OVERLAY_COLOR);
    }
}
