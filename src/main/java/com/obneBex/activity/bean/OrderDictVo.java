/*
 * Groups one ViewOrderEntity with related collections: a string-keyed map and a list of
 * SysSxDictionaryEntity, a list of ZhlbOrderExecuteEntity, and two strings. Each getter returns
 * the stored reference itself, so a caller that changes a returned map or list also changes this
 * object's contents.
 */
package com.obneBex.activity.bean;

import java.util.List;
import java.util.Map;

/**
 * @Description: 查询字典  维修内容
 */
public class OrderDictVo {

	/**
	 * 订单实体 viewOrderEntity
	 */
	private ViewOrderEntity viewOrderEntity;
	
	/**
	 * key 为String，值为 SysSxDictionaryEntity
	 */
	private Map<String,SysSxDictionaryEntity> sxMap;
	
	
	/**
	 * Holds a list even though the name is singular. It stays null until setExecuteEntity is
	 * called.
	 */
	private List<ZhlbOrderExecuteEntity> executeEntity;

	private List<SysSxDictionaryEntity> listDict;
	/**
	 * 服务人员姓名
	 */
	private String workerPerson;
	

	/**
	 * Plain string with no format check, stored by setAddressTele as given.
	 */
	private String addressTele;
    
     
	public String getAddressTele() {
		return addressTele;
	}

	public void setAddressTele(String addressTele) {
		this.addressTele = addressTele;
	}
	public Map<String, SysSxDictionaryEntity> getSxMap() {
		return sxMap;
	}

	public void setSxMap(Map<String, SysSxDictionaryEntity> sxMap) {
		this.sxMap = sxMap;
	}

	public String getWorkerPerson() {
		return workerPerson;
	}

	public void setWorkerPerson(String workerPerson) {
		this.workerPerson = workerPerson;
	}

	public ViewOrderEntity getViewOrderEntity() {
		return viewOrderEntity;
	}

	public void setViewOrderEntity(ViewOrderEntity viewOrderEntity) {
		this.viewOrderEntity = viewOrderEntity;
	}

	public List<SysSxDictionaryEntity> getListDict() {
		return listDict;
	}

	public void setListDict(List<SysSxDictionaryEntity> listDict) {
		this.listDict = listDict;
	}

	public List<ZhlbOrderExecuteEntity> getExecuteEntity() {
		return executeEntity;
	}

	public void setExecuteEntity(List<ZhlbOrderExecuteEntity> executeEntity) {
		this.executeEntity = executeEntity;
	}

}
