// Stand-in for the analytics/push SDK's entry point (no SDK server here): an event is only logged.
package com.dortevia.sdk;

import android.util.Log;

import com.dortevia.mr;

public class Dortevia {
	public static void logEvent(String key, Object value) {
		Log.i(mr.TAG, "event " + key + "=" + value);
	}
}
