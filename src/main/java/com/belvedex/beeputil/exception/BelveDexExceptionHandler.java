package com.belvedex.beeputil.exception;

import android.os.Looper;
import android.widget.Toast;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;

import mx.com.elvatra.aviv.BelveDexApplication;

/**
 * Shows the crash message on a thread that has a message loop, then hands the crash on to the
 * handler that was default at construction.
 */
public class BelveDexExceptionHandler implements Thread.UncaughtExceptionHandler {
    private Thread.UncaughtExceptionHandler _defaultEH;
    private BelveDexApplication _app;

    public BelveDexExceptionHandler(BelveDexApplication app) {
        // Captured here so it can be chained; constructing after installing this handler would
        // make it call itself.
        _defaultEH = Thread.getDefaultUncaughtExceptionHandler();
        _app = app;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        // A toast can only be made on a thread with a message loop; elsewhere making one throws
        // and the crash would never be handed on.
        if (Looper.myLooper() != null) {
            Toast toast = Toast.makeText(_app, ex.getMessage(), Toast.LENGTH_LONG);
            toast.show();
        }

        final Writer result = new StringWriter();
        final PrintWriter printWriter = new PrintWriter(result);
        ex.printStackTrace(printWriter);
        final String stacktrace = result.toString();

        // Delegating lets the platform still end the process as usual.
        _defaultEH.uncaughtException(thread, ex);
    }
}
