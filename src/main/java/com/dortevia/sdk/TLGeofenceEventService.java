/*
 * An IntentService whose onHandleIntent wraps each delivered intent and this service in a dd and
 * passes it to hw.getInstance().execute.
 */
package com.dortevia.sdk;

import android.app.IntentService;
import android.content.Intent;

import com.dortevia.dd;
import com.dortevia.hw;

/**
 * This handles all the location call backs.
 */
public class TLGeofenceEventService extends IntentService {


    public TLGeofenceEventService() {
        super("TLGeofenceEventService");
    }

    @Override
    protected void onHandleIntent(final Intent intent) {
        hw.getInstance().execute(new dd(this, intent));
    }

}
