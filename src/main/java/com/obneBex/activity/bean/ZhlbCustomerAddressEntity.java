package com.obneBex.activity.bean;

/**
 * A customer's address; the recycling detail screen joins city, area and roadNo.
 */
public class ZhlbCustomerAddressEntity {

	/**
	 * 城市
	 */
	private String city;

	/**
	 * 区域
	 */
	private String area;

	/**
	 * 街道门牌
	 */
	private String roadNo;

	public ZhlbCustomerAddressEntity() {
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getArea() {
		return area;
	}

	public void setArea(String area) {
		this.area = area;
	}

	public String getRoadNo() {
		return roadNo;
	}

	public void setRoadNo(String roadNo) {
		this.roadNo = roadNo;
	}
}
