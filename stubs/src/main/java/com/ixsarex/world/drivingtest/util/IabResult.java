// Stand-in for a billing call's result: no billing service is reachable here, so every call fails.
package com.ixsarex.world.drivingtest.util;

public class IabResult {
	public boolean isFailure() {
		return true;
	}
}
