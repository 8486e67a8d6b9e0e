// Stand-in for the ad SDK's banner sizes (no ad network here).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();

	private AdSize() {
	}
}
