/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * The interface the bundled LocationTaskRunner implements: a runner whose task can be scheduled and
 * whose pending flag can be reset.
 */
package com.baidu.location;

public interface C {
	void resetPending();

	void schedule();
}
