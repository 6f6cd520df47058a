/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * A forward geocoding result; the stand-in GeoCoder never produces one.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
