package com.ixsarex.world.drivingtest.florida.free;

import android.content.Context;
import android.widget.Toast;

import com.google.android.gms.ads.AdListener;

/**
 * Listens to the banner that Constants.createAdView makes and shows each ad event it reports as a
 * toast.
 */
public class ToastAdListener extends AdListener {
	private Context context;

	public ToastAdListener(Context context) {
		this.context = context;
	}

	@Override
	public void onAdFailedToLoad(int errorCode) {
		Toast.makeText(context, "Ad failed to load: " + errorCode, Toast.LENGTH_SHORT).show();
	}
}
