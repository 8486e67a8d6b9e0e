package com.dortevia.sdk;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

import com.dortevia.cs;
import com.dortevia.hw;

public class TLBootReceiver extends WakefulBroadcastReceiver {

    public void onReceive(final Context context, final Intent intent) {

        // The receiver and the boot intent are wrapped in a cs and handed to
        // hw.getInstance().execute.
        hw.getInstance().execute(new cs(this, intent));

    }

}
