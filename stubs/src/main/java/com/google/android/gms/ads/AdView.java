// Stand-in for the ad SDK's banner view: there is no ad network here, so a load only reports
// failure to the listener and the view stays empty: a container with nothing in it, taking no room.
package com.google.android.gms.ads;

import android.content.Context;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {
	private AdListener listener;

	public AdView(Context context) {
		super(context);
	}

	public void setAdSize(AdSize size) {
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

	public void destroy() {
	}
}
