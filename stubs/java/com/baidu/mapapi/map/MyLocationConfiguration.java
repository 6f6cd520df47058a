/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * Only the location display mode the app names.
 */
package com.baidu.mapapi.map;

public class MyLocationConfiguration {
	public enum LocationMode {
		NORMAL
	}
}
