// Stand-in for the analytics/push SDK's geofence work (no SDK service here): it logs the geofence
// event that its service got.
package com.dortevia;

import android.app.Service;
import android.content.Intent;
import android.util.Log;

public class dd implements Runnable {
	private final Service service;
	private final Intent intent;

	public dd(Service service, Intent intent) {
		this.service = service;
		this.intent = intent;
	}

	public void run() {
		Log.i(mr.TAG, service.getClass().getSimpleName() + " got geofence event " + intent.getExtras());
	}
}
