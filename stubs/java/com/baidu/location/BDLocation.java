/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * A location fix as handed to BDLocationListener; the stand-in client never produces one.
 */
package com.baidu.location;

public class BDLocation {
}
