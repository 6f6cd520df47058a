package com.obneBex.activity.bean;

/**
 * One row of the complaints list, already laid out by the server: the texts of the row's
 * places, the picture path and the complaint's id.
 */
public class OrderListVo {

	/**
	 * 投诉编号
	 */
	private String id;

	/**
	 * 图片path (relative to URL.IMG_BASE_URL)
	 */
	private String pic;

	/**
	 * 第一行标题
	 */
	private String topTitle;

	/**
	 * 第二行
	 */
	private String middle;

	/**
	 * 右侧标题
	 */
	private String rightTitle;

	/**
	 * 左侧底下第一行
	 */
	private String bottomLeft1;

	/**
	 * 左侧底下第二行
	 */
	private String bottomLeft2;

	/**
	 * 右侧底下第二行
	 */
	private String bottomRight2;

	public OrderListVo() {
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getPic() {
		return pic;
	}

	public void setPic(String pic) {
		this.pic = pic;
	}

	public String getTopTitle() {
		return topTitle;
	}

	public void setTopTitle(String topTitle) {
		this.topTitle = topTitle;
	}

	public String getMiddle() {
		return middle;
	}

	public void setMiddle(String middle) {
		this.middle = middle;
	}

	public String getRightTitle() {
		return rightTitle;
	}

	public void setRightTitle(String rightTitle) {
		this.rightTitle = rightTitle;
	}

	public String getBottomLeft1() {
		return bottomLeft1;
	}

	public void setBottomLeft1(String bottomLeft1) {
		this.bottomLeft1 = bottomLeft1;
	}

	public String getBottomLeft2() {
		return bottomLeft2;
	}

	public void setBottomLeft2(String bottomLeft2) {
		this.bottomLeft2 = bottomLeft2;
	}

	public String getBottomRight2() {
		return bottomRight2;
	}

	public void setBottomRight2(String bottomRight2) {
		this.bottomRight2 = bottomRight2;
	}
}
