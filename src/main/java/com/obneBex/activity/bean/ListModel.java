/*
 * Plain holder of seven strings named by position: top title, middle, two bottom-left, two
 * bottom-right and a right title. Each getter and setter stores or returns the value unchanged,
 * null included. No field depends on another.
 */
package com.obneBex.activity.bean;

public class ListModel {
	
	private String txtTopTitle;
	
	private String txtMiddle;
	
	/**
	 * The 1 and 2 suffixes pair the bottom fields, two on the left and two on the right; each of
	 * the four is set on its own.
	 */
	private String txtBottomLeft1;
	
	private String txtBottomLeft2;
	
	
	private String txtBottomRight1;
	
	private String txtBottomRight2;
	
	private String txtRightTitle;
	
	
	
	public String getTxtTopTitle() {
		return txtTopTitle;
	}
	public void setTxtTopTitle(String txtTopTitle) {
		this.txtTopTitle = txtTopTitle;
	}
	
	public String getTxtMiddle() {
		return txtMiddle;
	}
	public void setTxtMiddle(String txtMiddle) {
		this.txtMiddle = txtMiddle;
	}
	
	public String getTxtBottomLeft1() {
		return txtBottomLeft1;
	}
	public void setTxtBottomLeft1(String txtBottomLeft1) {
		this.txtBottomLeft1 = txtBottomLeft1;
	}
	public String getTxtBottomLeft2() {
		return txtBottomLeft2;
	}
	public void setTxtBottomLeft2(String txtBottomLeft2) {
		this.txtBottomLeft2 = txtBottomLeft2;
	}
	public String getTxtBottomRight1() {
		return txtBottomRight1;
	}
	public void setTxtBottomRight1(String txtBottomRight1) {
		this.txtBottomRight1 = txtBottomRight1;
	}
	public String getTxtBottomRight2() {
		return txtBottomRight2;
	}
	public void setTxtBottomRight2(String txtBottomRight2) {
		this.txtBottomRight2 = txtBottomRight2;
	}
	public String getTxtRightTitle() {
		return txtRightTitle;
	}
	public void setTxtRightTitle(String txtRightTitle) {
		this.txtRightTitle = txtRightTitle;
	}
	

}
