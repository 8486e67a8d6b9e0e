// Stand-in for the analytics/push SDK's push-message work (no SDK service here): it logs the
// message that its service got.
package com.dortevia;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class db implements Runnable {
	private final Intent intent;
	private final Service service;

	public db(Context context, Intent intent, Service service) {
		this.intent = intent;
		this.service = service;
	}

	public void run() {
		Log.i(mr.TAG, service.getClass().getSimpleName() + " got push message " + intent.getExtras());
	}
}
