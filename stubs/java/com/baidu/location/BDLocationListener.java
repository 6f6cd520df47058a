/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * Receives location fixes from LocationClient (which, here, never reports one).
 */
package com.baidu.location;

public interface BDLocationListener {
	void onReceiveLocation(BDLocation location);
}
