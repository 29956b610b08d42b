package com.belvedex.beeputil.ui.kbv;

/**
 * One pan-and-zoom step made by a {@link TransitionGenerator}.
 */
public class Transition {
}
