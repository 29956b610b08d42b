package com.belvedex.beeputil.ui.kbv;

import android.graphics.RectF;

/**
 * Coordinates in both rectangles are relative to the view, each in the range 0 to 1.
 */
public interface TransitionGenerator {
	/**
	 * Generate next transition as specified. This allows arbitratily complex
	 * KenBurns animations All values are relative to view i.e. they must be
	 * between 0 and 1
	 * 
	 * @return {@link Transition}
	 */
	Transition generateNextTransition(RectF currentRect, RectF viewPort);
}
