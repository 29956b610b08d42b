package com.belvedex.beeputil.barcodescan;

import com.journeyapps.barcodescanner.CaptureActivity;

/**
 * Support scan capture for any orientation.
 */
public class CaptureActivityAnyOrientation extends CaptureActivity {
}
