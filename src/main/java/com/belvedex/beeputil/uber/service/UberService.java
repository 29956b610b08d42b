package com.belvedex.beeputil.uber.service;

import android.app.IntentService;
import android.content.Intent;

/**
 * Android creates declared services through their no-argument constructor, which names the worker
 * thread UberService. The second constructor takes any thread name.
 */
public class UberService extends IntentService {

    public UberService() {
        super("UberService");
    }

    public UberService(String name) {
        super(name);
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

}
