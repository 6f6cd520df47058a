/*
 * Holds the strings and ints for one row: an order id, an icon path, titles placed by row and
 * side, and an int order type and state. The same object also carries currentPage and totalCount,
 * so paging figures travel with each item. Every accessor stores or returns the value unchanged,
 * with no range checks. Until set, the ints default to 0 and the strings to null.
 */
package com.obneBex.activity.bean;

public class RobListVo {
	
     /**
      * 工单编号
      */
	private String orderId;
	
	/**
	 * 图标path
	 */
	private String imgPic;
	
	/**
	 * 第一行标题
	 */
	private String leftTopTitle;
	

	/**
	 * 第二行标题
	 */
	
	private String leftMiddleTitle;

	/**
	 * 第三行右侧
	 */
	private String rightTitle;
	
	/**
	 * 左侧底下第一行
	 */
	
	private String leftBottomTitle1;
	
	/**
	 * 左侧底下第二行
	 */
	private String leftBottomTitle2;
	
	
	/**
	 * 右侧底下第一行
	 */
	private String rightBottomTitle1;
	
	/**
	 * 右侧底下第二行
	 */
	private String rightBottomTitle2;
	
	
	
	
	/**
	 * 订单种类
	 */
	private int orderType;
	
	
	/**
	 * 订单状态
	 */
	private int orderState;
	
	
	
	public String getLeftTopTitle() {
		return leftTopTitle;
	}
	public void setLeftTopTitle(String leftTopTitle) {
		this.leftTopTitle = leftTopTitle;
	}
	public String getLeftMiddleTitle() {
		return leftMiddleTitle;
	}
	public void setLeftMiddleTitle(String leftMiddleTitle) {
		this.leftMiddleTitle = leftMiddleTitle;
	}
	public String getRightTitle() {
		return rightTitle;
	}
	public void setRightTitle(String rightTitle) {
		this.rightTitle = rightTitle;
	}

	/**
	 * 当前页数
	 */
	private int currentPage;
	
	/**
	 * 总页数
	 */
	private int totalCount;

	
	/**
	 * The order id is kept as a String, so it is stored and compared as text, not as a number.
	 */
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getImgPic() {
		return imgPic;
	}
	public void setImgPic(String imgPic) {
		this.imgPic = imgPic;
	}
	
	
	
	/**
	 * No lower or upper bound is enforced; 0 is both the default and a value callers can set.
	 */
	public int getCurrentPage() {
		return currentPage;
	}
	public void setCurrentPage(int currentPage) {
		this.currentPage = currentPage;
	}
	/**
	 * Stored as given; nothing checks it against currentPage, so currentPage may exceed it.
	 */
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public String getLeftBottomTitle1() {
		return leftBottomTitle1;
	}
	public void setLeftBottomTitle1(String leftBottomTitle1) {
		this.leftBottomTitle1 = leftBottomTitle1;
	}
	public String getLeftBottomTitle2() {
		return leftBottomTitle2;
	}
	public void setLeftBottomTitle2(String leftBottomTitle2) {
		this.leftBottomTitle2 = leftBottomTitle2;
	}
	public String getRightBottomTitle1() {
		return rightBottomTitle1;
	}
	public void setRightBottomTitle1(String rightBottomTitle1) {
		this.rightBottomTitle1 = rightBottomTitle1;
	}
	public String getRightBottomTitle2() {
		return rightBottomTitle2;
	}
	public void setRightBottomTitle2(String rightBottomTitle2) {
		this.rightBottomTitle2 = rightBottomTitle2;
	}
	/**
	 * orderType and orderState are raw ints; no named values are defined here, and any int is
	 * accepted.
	 */
	public int getOrderType() {
		return orderType;
	}
	public void setOrderType(int orderType) {
		this.orderType = orderType;
	}
	public int getOrderState() {
		return orderState;
	}
	public void setOrderState(int orderState) {
		this.orderState = orderState;
	}
	
	

}
