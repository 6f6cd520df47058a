package com.obneBex.activity.bean;

/**
 * The appliance of an install or wash order.
 */
public class ZhlbElectricEntity {

	/**
	 * 电器类型, a dictionary id
	 */
	private String electricType;

	/**
	 * 品牌, a dictionary id
	 */
	private String trademark;

	/**
	 * 型号 (free text)
	 */
	private String model;

	public ZhlbElectricEntity() {
	}

	public String getElectricType() {
		return electricType;
	}

	public void setElectricType(String electricType) {
		this.electricType = electricType;
	}

	public String getTrademark() {
		return trademark;
	}

	public void setTrademark(String trademark) {
		this.trademark = trademark;
	}

	public String getModel() {
		return model;
	}

	public void setModel(String model) {
		this.model = model;
	}
}
