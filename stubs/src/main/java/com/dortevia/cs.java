// Stand-in for the analytics/push SDK's boot work (no SDK service here): it logs the boot intent
// that its receiver got.
package com.dortevia;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.util.Log;

public class cs implements Runnable {
	private final BroadcastReceiver receiver;
	private final Intent intent;

	public cs(BroadcastReceiver receiver, Intent intent) {
		this.receiver = receiver;
		this.intent = intent;
	}

	public void run() {
		Log.i(mr.TAG, receiver.getClass().getSimpleName() + " got " + intent.getAction());
	}
}
