/*
 * Keeps process-wide login state in a lazily created singleton. It holds login flags, update
 * details, identity and organization strings that start empty, a JSONArray, and a static cookie
 * map keyed by string. getInstances creates the instance on its first call, and the private
 * constructor gives the map a fresh HashMap. clean sets the flags on the current instance, then
 * nulls both the singleton and the map. The next getInstances call therefore builds a new object
 * with default values and an empty map.
 */
package com.obneBex.activity.bean;

import com.obneBex.util.Log;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;

/**
 *登录信息缓存类
 *
 */
public class UserLoginInfo {
	
	private final String tag = this.getClass().getName();
	private static UserLoginInfo userinfo;
	
	private boolean loginStatus = false;
	private boolean isLoginFailure = false;
	
	/**
	 * The update strings start empty rather than null; apkVersion and showedUpdateMessage keep the
	 * Java defaults, null and false.
	 */
	private String updateStatus = "";
	private boolean showedUpdateMessage;
	private String apkVersion;
	private String updateMessage = "";
	private String updateUrl = "";
	
	/**
	 * Static, so it is shared across instances. The constructor replaces it with an empty HashMap,
	 * and after clean it stays null until getInstances builds a new object.
	 */
	private static Map<String, List<JQCookie>> cookies;//存放登陆成功后返回的cookies
	
	
	private String sLoginName = "";
	private String sAlias = "";
	private String sUserName = "";
	private String sOrganizationKey = "";
	private String sOrgInstitutionCode = "";
	private String sOrganizationName = "";
	private String sOrganizationTypeCode = "";
	private String sOrganizationLevelCode = "";
	private String sManagementDivisionCode = "";
	private String sManagementDivisionName = "";
	
	private JSONArray jsonArrayDoctors;


	private UserLoginInfo() {
		cookies = new HashMap<String, List<JQCookie>>();
	}
	
	/**
	 * Returns the same object until clean clears it; the first call after that constructs a new
	 * one.
	 */
	public static UserLoginInfo getInstances() {
		if (userinfo == null) {
			userinfo = new UserLoginInfo();
		}
		return userinfo;
	}

	public boolean isLoginStatus() {
		return loginStatus;
	}

	public void setLoginStatus(boolean loginStatus) {
		this.loginStatus = loginStatus;
	}

	public boolean isLoginFailure() {
		return isLoginFailure;
	}

	public void setLoginFailure(boolean isLoginFailure) {
		this.isLoginFailure = isLoginFailure;
	}
	/**
	 * The flags change on the object the caller holds, which still works after clean. A holder of
	 * that old reference sees loginStatus false and isLoginFailure true, while getInstances
	 * returns a fresh object with both false.
	 */
	public void clean() {
		this.loginStatus = false;
		this.isLoginFailure = true;
		userinfo = null;
		cookies = null;
	}

	public String getUpdateStatus() {
		return updateStatus;
	}

	public void setUpdateStatus(String updateStatus) {
		this.updateStatus = updateStatus;
	}

	public String getUpdateMessage() {
		return updateMessage;
	}

	public void setUpdateMessage(String updateMessage) {
		this.updateMessage = updateMessage;
	}

	public String getUpdateUrl() {
		return updateUrl;
	}

	public void setUpdateUrl(String updateUrl) {
		this.updateUrl = updateUrl;
	}
	
	public Map<String, List<JQCookie>> getCookies() {
		return cookies;
	}

	/**
	 * A null argument is ignored and the current map is kept. A non-null map replaces the shared
	 * one by reference.
	 */
	public void setCookies(Map<String, List<JQCookie>> cookies) {
		Log.e(tag, "UserLoginInfo 设置的cookies 为空。");
		if(cookies != null) {
			UserLoginInfo.cookies = cookies;
		}
	}

	/**
	 * Adds or keeps the key but maps it to null, so a lookup returns null while containsKey stays
	 * true. Does nothing while the map is null after clean.
	 */
	public void clearCookie(String domainName) {
		Log.e(tag, "清空这个域的cookie:" + domainName);
		if(cookies != null) {
			cookies.put(domainName, null);
		}
	}
	
	/**
	 * Removes every entry but keeps the same map object; skipped when the map is null.
	 */
	public void clearCookies() {
		if(cookies != null) {
			cookies.clear();
		}
	}

	public boolean isShowedUpdateMessage() {
		return showedUpdateMessage;
	}

	public void setShowedUpdateMessage(boolean showedUpdateMessage) {
		this.showedUpdateMessage = showedUpdateMessage;
	}

	public String getApkVersion() {
		return apkVersion;
	}

	public void setApkVersion(String apkVersion) {
		this.apkVersion = apkVersion;
	}

	public String getsLoginName() {
		return sLoginName;
	}

	public void setsLoginName(String sLoginName) {
		this.sLoginName = sLoginName;
	}

	public String getsAlias() {
		return sAlias;
	}

	public void setsAlias(String sAlias) {
		this.sAlias = sAlias;
	}

	public String getsUserName() {
		return sUserName;
	}

	public void setsUserName(String sUserName) {
		this.sUserName = sUserName;
	}

	public String getsOrganizationKey() {
		return sOrganizationKey;
	}

	public void setsOrganizationKey(String sOrganizationKey) {
		this.sOrganizationKey = sOrganizationKey;
	}

	public String getsOrgInstitutionCode() {
		return sOrgInstitutionCode;
	}

	public void setsOrgInstitutionCode(String sOrgInstitutionCode) {
		this.sOrgInstitutionCode = sOrgInstitutionCode;
	}

	public String getsOrganizationName() {
		return sOrganizationName;
	}

	public void setsOrganizationName(String sOrganizationName) {
		this.sOrganizationName = sOrganizationName;
	}

	public String getsOrganizationTypeCode() {
		return sOrganizationTypeCode;
	}

	public void setsOrganizationTypeCode(String sOrganizationTypeCode) {
		this.sOrganizationTypeCode = sOrganizationTypeCode;
	}

	public String getsOrganizationLevelCode() {
		return sOrganizationLevelCode;
	}

	public void setsOrganizationLevelCode(String sOrganizationLevelCode) {
		this.sOrganizationLevelCode = sOrganizationLevelCode;
	}

	public String getsManagementDivisionCode() {
		return sManagementDivisionCode;
	}

	public void setsManagementDivisionCode(String sManagementDivisionCode) {
		this.sManagementDivisionCode = sManagementDivisionCode;
	}

	public String getsManagementDivisionName() {
		return sManagementDivisionName;
	}

	public void setsManagementDivisionName(String sManagementDivisionName) {
		this.sManagementDivisionName = sManagementDivisionName;
	}

	public JSONArray getJsonArrayDoctors() {
		return jsonArrayDoctors;
	}

	public void setJsonArrayDoctors(JSONArray jsonArrayDoctors) {
		this.jsonArrayDoctors = jsonArrayDoctors;
	}

}
