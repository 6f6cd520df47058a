/*
 * Holds one public, mutable province string, with no accessors or checks.
 */
package com.obneBex.activity.bean;

public class AddressModel {
	 public String  province; 
}
