// Stand-in for the ad SDK's full-screen ad: there is no ad network here, so a load only reports
// failure to the listener and the ad is never loaded.
package com.google.android.gms.ads;

import android.content.Context;

public class InterstitialAd {
	private AdListener listener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener listener) {
		this.listener = listener;
	}

	public void loadAd(AdRequest request) {
		// 2: network error, as no ad network can be reached
		listener.onAdFailedToLoad(2);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
