/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * A reverse geocoding result; the stand-in GeoCoder answers with one that holds no address ("").
 */
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
	public String getAddress() {
		return "";
	}
}
