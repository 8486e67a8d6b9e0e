// Stand-in for the in-app billing helper: only its two listener types, which the app declares.
// No billing service is reachable here, so nothing is ever bought.
package com.ixsarex.world.drivingtest.util;

public class IabHelper {
	public interface QueryInventoryFinishedListener {
		void onQueryInventoryFinished(IabResult result, Inventory inventory);
	}

	public interface OnIabPurchaseFinishedListener {
		void onIabPurchaseFinished(IabResult result, Purchase purchase);
	}
}
