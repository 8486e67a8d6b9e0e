// Stand-in for the billing inventory: unpaid, it holds no purchase.
package com.ixsarex.world.drivingtest.util;

public class Inventory {
	public boolean hasPurchase(String sku) {
		return false;
	}
}
