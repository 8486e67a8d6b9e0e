// Stand-in for the analytics/push SDK's event callback type (no SDK here).
package com.dortevia;

public interface dog {
	void albatross(Object... args);
}
