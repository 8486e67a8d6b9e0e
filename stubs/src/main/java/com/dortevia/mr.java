// Stand-in for the analytics/push SDK's logger (no SDK here): logging is on when the tag
// "Dortevia" is loggable at DEBUG (adb shell setprop log.tag.Dortevia DEBUG).
package com.dortevia;

import android.util.Log;

public class mr {
	public static final String TAG = "Dortevia";

	public static boolean isLoggingEnabled() {
		return Log.isLoggable(TAG, Log.DEBUG);
	}

	public static void log(String message) {
		Log.d(TAG, message);
	}
}
