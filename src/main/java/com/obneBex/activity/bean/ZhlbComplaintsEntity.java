package com.obneBex.activity.bean;

/**
 * One complaint (what ComplaintsAddActivity posts as entity.*), as ComplaintsViewActivity shows it.
 */
public class ZhlbComplaintsEntity {

	/**
	 * 投诉内容
	 */
	private String tsComplaints;

	/**
	 * 诉求内容
	 */
	private String tsRequest;

	/**
	 * 其他联系方式
	 */
	private String tsOtherLink;

	/**
	 * 处理结果; blank while the complaint is not handled
	 */
	private String tsResult;

	/**
	 * 照片1 path (relative to URL.IMG_BASE_URL)
	 */
	private String pic1;

	/**
	 * 照片2 path
	 */
	private String pic2;

	/**
	 * 照片3 path
	 */
	private String pic3;

	public ZhlbComplaintsEntity() {
	}

	public String getTsComplaints() {
		return tsComplaints;
	}

	public void setTsComplaints(String tsComplaints) {
		this.tsComplaints = tsComplaints;
	}

	public String getTsRequest() {
		return tsRequest;
	}

	public void setTsRequest(String tsRequest) {
		this.tsRequest = tsRequest;
	}

	public String getTsOtherLink() {
		return tsOtherLink;
	}

	public void setTsOtherLink(String tsOtherLink) {
		this.tsOtherLink = tsOtherLink;
	}

	public String getTsResult() {
		return tsResult;
	}

	public void setTsResult(String tsResult) {
		this.tsResult = tsResult;
	}

	public String getPic1() {
		return pic1;
	}

	public void setPic1(String pic1) {
		this.pic1 = pic1;
	}

	public String getPic2() {
		return pic2;
	}

	public void setPic2(String pic2) {
		this.pic2 = pic2;
	}

	public String getPic3() {
		return pic3;
	}

	public void setPic3(String pic3) {
		this.pic3 = pic3;
	}
}
