// Stand-in for the ad SDK's listener: the events that the ad stand-ins report.
package com.google.android.gms.ads;

public abstract class AdListener {
	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}
}
