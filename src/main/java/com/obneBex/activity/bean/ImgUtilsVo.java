/*
 * Pairs an ImageView with a result string; both are stored and returned as given, with no checks.
 */
package com.obneBex.activity.bean;

import android.widget.ImageView;

public class ImgUtilsVo {
	
	
	
	private ImageView imgPic;
	/**
	 * 返回是否成功
	 */
	private String strReturn;
	
	public ImageView getImgPic() {
		return imgPic;
	}
	public void setImgPic(ImageView imgPic) {
		this.imgPic = imgPic;
	}
	public String getStrReturn() {
		return strReturn;
	}
	public void setStrReturn(String strReturn) {
		this.strReturn = strReturn;
	}
	
	

}
