/*
 * Drives the SDK's boot receiver and its two intent services through Robolectric, and checks that
 * each leaves its line in the log under mr.TAG. It also checks that SocketReconnectListener writes
 * to that tag only after the tag is made loggable at DEBUG. Both tests read the same ShadowLog
 * buffer through logged().
 */
package com.dortevia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.util.Log;

import com.dortevia.sdk.TLGcmIntentService;
import com.dortevia.sdk.TLGeofenceEventService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class SdkGlueTest {

	/**
	 * Joins every entry under mr.TAG into one string. The string is both the text searched and the
	 * failure message, so a miss prints everything that was logged.
	 */
	private static String logged() {
		return ShadowLog.getLogsForTag(mr.TAG).toString();
	}

	@Test
	public void bootPushAndGeofenceIntentsReachTheSdkWorker() {
		Context ctx = RuntimeEnvironment.getApplication();
		ctx.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// sendBroadcast only queues delivery on the main looper, so the looper must be idled
		// before the receiver has run and logged.
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(logged(), logged().contains("TLBootReceiver got android.intent.action.BOOT_COMPLETED"));

		// handleIntent runs onHandleIntent directly on this thread, so the log line is there as
		// soon as the call returns.
		Robolectric.buildIntentService(TLGcmIntentService.class, new Intent().putExtra("message", "hello")).handleIntent();
		assertTrue(logged(), logged().contains("TLGcmIntentService got push message Bundle[{message=hello}]"));

		Robolectric.buildIntentService(TLGeofenceEventService.class, new Intent().putExtra("transition", 1)).handleIntent();
		assertTrue(logged(), logged().contains("TLGeofenceEventService got geofence event Bundle[{transition=1}]"));
	}

	@Test
	public void socketReconnectListenerLogsOnlyWhenLoggingIsOn() {
		SocketReconnectListener listener = new SocketReconnectListener(new ki());
		listener.call();
		// The tag is not yet loggable at DEBUG, so the first call must leave no entry at all.
		assertEquals(0, ShadowLog.getLogsForTag(mr.TAG).size());

		ShadowLog.setLoggable(mr.TAG, Log.DEBUG);
		listener.call();
		// Index 0 is the line written by this second call, since the first call wrote none.
		assertEquals("socketio reconnect failed", ShadowLog.getLogsForTag(mr.TAG).get(0).msg);
	}
}
