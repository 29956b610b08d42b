// Stand-in for zxing-android-embedded (com.journeyapps.barcodescanner): the scan screen. There is
// no camera here; it returns as the scan result the text it is given.
package com.journeyapps.barcodescanner;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

/**
 * Scanner stand-in: shows a text field and a button that finishes with RESULT_OK and the typed
 * text under "SCAN_RESULT", the key zxing's IntentIntegrator reads. When a run or test has set
 * nextScanResult, it finishes with that text at once.
 */
public class CaptureActivity extends Activity {

    /** The extra that carries the scanned text. */
    public static final String SCAN_RESULT = "SCAN_RESULT";

    /** When not null, every scan returns this text without showing the screen. */
    public static String nextScanResult;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (nextScanResult != null) {
            finishWith(nextScanResult);
            return;
        }
        final EditText text = new EditText(this);
        Button scan = new Button(this);
        scan.setText(android.R.string.ok);
        scan.setOnClickListener(v -> finishWith(text.getText().toString()));
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.addView(text);
        layout.addView(scan);
        setContentView(layout);
    }

    private void finishWith(String contents) {
        // Only SCAN_RESULT is set; zxing also returns the format and other scan extras.
        setResult(RESULT_OK, new Intent().putExtra(SCAN_RESULT, contents));
        finish();
    }
}
