package com.obneBex.activity.bean;

import java.util.Date;

/**
 * An order as the detail screens show it. Which fields are filled depends on the order type:
 * maintenance (malfunction, prices), housekeeping (keepType, prices), install and wash
 * (electricEntity, azqxTypeId, azqxCount), recycling (hs*, customerAddressEntity) and phone
 * repair (sjsm*). Dictionary ids are looked up in OrderDictVo.listDict.
 */
public class ViewOrderEntity {

	/**
	 * 工作时间 (text as shown)
	 */
	private String workDate;

	/**
	 * 附加说明
	 */
	private String remark;

	/**
	 * 故障描述 (maintenance orders)
	 */
	private String malfunction;

	/**
	 * 价格下限
	 */
	private Double priceLow;

	/**
	 * 价格上限
	 */
	private Double priceHigh;

	/**
	 * 家政服务类型, a dictionary id
	 */
	private String keepType;

	/**
	 * 安装清洗类型, a dictionary id
	 */
	private String azqxTypeId;

	/**
	 * 安装清洗数量
	 */
	private Integer azqxCount;

	/**
	 * 电器 (install and wash orders)
	 */
	private ZhlbElectricEntity electricEntity;

	/**
	 * 回收单位名称
	 */
	private String hsUnitName;

	/**
	 * 回收电器类型, a dictionary id
	 */
	private String hsElectricType;

	/**
	 * 回收电器品牌, a dictionary id
	 */
	private String hsTrademark;

	/**
	 * 客户地址 (recycling orders)
	 */
	private ZhlbCustomerAddressEntity customerAddressEntity;

	/**
	 * 手机类型, a dictionary id
	 */
	private String sjsmType;

	/**
	 * 手机品牌, a dictionary id
	 */
	private String sjsmTrademark;

	/**
	 * 手机型号, a dictionary id
	 */
	private String sjsmModel;

	/**
	 * 手机颜色, a dictionary id
	 */
	private String sjsmColor;

	/**
	 * 故障大类, a dictionary id
	 */
	private String sjsmGzdl;

	/**
	 * 故障现象, a dictionary id
	 */
	private String sjsmGzxx;

	/**
	 * 购买日期
	 */
	private Date sjsmBuyDate;

	/**
	 * 维修价格
	 */
	private Double sjsmPrice;

	/**
	 * 联系人
	 */
	private String sjsmName;

	/**
	 * 联系电话
	 */
	private String sjsmTele;

	/**
	 * 邮寄地址
	 */
	private String sjsmAddress;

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

	/**
	 * 照片4 path
	 */
	private String pic4;

	public ViewOrderEntity() {
	}

	public String getWorkDate() {
		return workDate;
	}

	public void setWorkDate(String workDate) {
		this.workDate = workDate;
	}

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getMalfunction() {
		return malfunction;
	}

	public void setMalfunction(String malfunction) {
		this.malfunction = malfunction;
	}

	public Double getPriceLow() {
		return priceLow;
	}

	public void setPriceLow(Double priceLow) {
		this.priceLow = priceLow;
	}

	public Double getPriceHigh() {
		return priceHigh;
	}

	public void setPriceHigh(Double priceHigh) {
		this.priceHigh = priceHigh;
	}

	public String getKeepType() {
		return keepType;
	}

	public void setKeepType(String keepType) {
		this.keepType = keepType;
	}

	public String getAzqxTypeId() {
		return azqxTypeId;
	}

	public void setAzqxTypeId(String azqxTypeId) {
		this.azqxTypeId = azqxTypeId;
	}

	public Integer getAzqxCount() {
		return azqxCount;
	}

	public void setAzqxCount(Integer azqxCount) {
		this.azqxCount = azqxCount;
	}

	public ZhlbElectricEntity getElectricEntity() {
		return electricEntity;
	}

	public void setElectricEntity(ZhlbElectricEntity electricEntity) {
		this.electricEntity = electricEntity;
	}

	public String getHsUnitName() {
		return hsUnitName;
	}

	public void setHsUnitName(String hsUnitName) {
		this.hsUnitName = hsUnitName;
	}

	public String getHsElectricType() {
		return hsElectricType;
	}

	public void setHsElectricType(String hsElectricType) {
		this.hsElectricType = hsElectricType;
	}

	public String getHsTrademark() {
		return hsTrademark;
	}

	public void setHsTrademark(String hsTrademark) {
		this.hsTrademark = hsTrademark;
	}

	public ZhlbCustomerAddressEntity getCustomerAddressEntity() {
		return customerAddressEntity;
	}

	public void setCustomerAddressEntity(ZhlbCustomerAddressEntity customerAddressEntity) {
		this.customerAddressEntity = customerAddressEntity;
	}

	public String getSjsmType() {
		return sjsmType;
	}

	public void setSjsmType(String sjsmType) {
		this.sjsmType = sjsmType;
	}

	public String getSjsmTrademark() {
		return sjsmTrademark;
	}

	public void setSjsmTrademark(String sjsmTrademark) {
		this.sjsmTrademark = sjsmTrademark;
	}

	public String getSjsmModel() {
		return sjsmModel;
	}

	public void setSjsmModel(String sjsmModel) {
		this.sjsmModel = sjsmModel;
	}

	public String getSjsmColor() {
		return sjsmColor;
	}

	public void setSjsmColor(String sjsmColor) {
		this.sjsmColor = sjsmColor;
	}

	public String getSjsmGzdl() {
		return sjsmGzdl;
	}

	public void setSjsmGzdl(String sjsmGzdl) {
		this.sjsmGzdl = sjsmGzdl;
	}

	public String getSjsmGzxx() {
		return sjsmGzxx;
	}

	public void setSjsmGzxx(String sjsmGzxx) {
		this.sjsmGzxx = sjsmGzxx;
	}

	public Date getSjsmBuyDate() {
		return sjsmBuyDate;
	}

	public void setSjsmBuyDate(Date sjsmBuyDate) {
		this.sjsmBuyDate = sjsmBuyDate;
	}

	public Double getSjsmPrice() {
		return sjsmPrice;
	}

	public void setSjsmPrice(Double sjsmPrice) {
		this.sjsmPrice = sjsmPrice;
	}

	public String getSjsmName() {
		return sjsmName;
	}

	public void setSjsmName(String sjsmName) {
		this.sjsmName = sjsmName;
	}

	public String getSjsmTele() {
		return sjsmTele;
	}

	public void setSjsmTele(String sjsmTele) {
		this.sjsmTele = sjsmTele;
	}

	public String getSjsmAddress() {
		return sjsmAddress;
	}

	public void setSjsmAddress(String sjsmAddress) {
		this.sjsmAddress = sjsmAddress;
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

	public String getPic4() {
		return pic4;
	}

	public void setPic4(String pic4) {
		this.pic4 = pic4;
	}
}
