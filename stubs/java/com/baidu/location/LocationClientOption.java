/*
 * Stand-in for the map/location SDK (not the vendor's code); no real location service here.
 * Keeps the options a caller sets; the stand-in client does not use them.
 */
package com.baidu.location;

public class LocationClientOption {
	private String coorType;
	private int scanSpan;

	public void setCoorType(String coorType) {
		this.coorType = coorType;
	}

	public void setScanSpan(int scanSpan) {
		this.scanSpan = scanSpan;
	}
}
