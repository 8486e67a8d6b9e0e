// Stand-in for the analytics/push SDK's worker (no SDK service here): it runs the work it is handed.
package com.dortevia;

public class hw {
	private static final hw instance = new hw();

	public static hw getInstance() {
		return instance;
	}

	public void execute(Runnable work) {
		work.run();
	}
}
