package com.dortevia.sdk;

import android.app.IntentService;
import android.content.Intent;

import com.dortevia.db;
import com.dortevia.hw;

/**
 * Class that recieves all the GCM's and interprets them.
 * 
 */
public class TLGcmIntentService extends IntentService {

    public TLGcmIntentService() {
        // IntentService uses this name for its worker thread.
        super("TLGcmIntentService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        // The intent and this service are passed to db. The work is then handed to
        // hw.getInstance().execute.
        hw.getInstance().execute(new db(this, intent, this));
    }
}
