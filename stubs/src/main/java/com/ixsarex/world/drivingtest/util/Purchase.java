// Stand-in for a billing purchase: unpaid, no purchase is ever made, so it names no product.
package com.ixsarex.world.drivingtest.util;

public class Purchase {
	public String getSku() {
		return null;
	}
}
