/*
 * Plain holder of six strings, each read and written through a getter and setter pair. The pairs
 * store and return the value unchanged, null included, and nothing ties one field to another. The
 * two img fields hold strings only, so whatever they name is resolved by the code that reads them.
 */
package com.obneBex.activity.bean;

public class EnginnerModel {
	//第一行左侧
	private String txtTopTitle;
	
	//第一行右侧
	private String txtTopRight;
	
	//第二行左侧
	private String txtBottomTitle;
	
	//第二行右侧
	private String txtBottomRight;
	
	//第三行右侧
	private String imgMiddleRight;
	
	/**
	 * Has no row note like the others; it is set and read as is.
	 */
	private String imgPhoto;

	
	
	public String getImgPhoto() {
		return imgPhoto;
	}

	public void setImgPhoto(String imgPhoto) {
		this.imgPhoto = imgPhoto;
	}

	public String getTxtTopTitle() {
		return txtTopTitle;
	}

	public void setTxtTopTitle(String txtTopTitle) {
		this.txtTopTitle = txtTopTitle;
	}

	public String getTxtBottomTitle() {
		return txtBottomTitle;
	}

	public void setTxtBottomTitle(String txtBottomTitle) {
		this.txtBottomTitle = txtBottomTitle;
	}

	public String getTxtTopRight() {
		return txtTopRight;
	}

	public void setTxtTopRight(String txtTopRight) {
		this.txtTopRight = txtTopRight;
	}

	public String getImgMiddleRight() {
		return imgMiddleRight;
	}

	public void setImgMiddleRight(String imgMiddleRight) {
		this.imgMiddleRight = imgMiddleRight;
	}

	public String getTxtBottomRight() {
		return txtBottomRight;
	}

	public void setTxtBottomRight(String txtBottomRight) {
		this.txtBottomRight = txtBottomRight;
	}

	

}
