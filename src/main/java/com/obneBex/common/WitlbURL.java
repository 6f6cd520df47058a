/*
 * Maps fixed keys to relative web-service paths and operation names, and builds full request
 * addresses from them. A static initializer fills the public, mutable commonInfoMap once when the
 * class loads. Keys ending in "_URL" hold a service path, and keys ending in "_METHOD" hold the
 * operation name used with it. getCommonPath looks a key up and, unless the key contains
 * "_METHOD", first rebuilds WitlbConstants.WEB_ROOT from the production or test server settings
 * and puts it in front. WEB_ROOT is therefore overwritten as a side effect of each such call.
 */
package com.obneBex.common;

import com.obneBex.util.Log;

import java.util.HashMap;
import java.util.Map;

/**
 * 类说明：Http请求，方法路径常量。
 *
 */
public class WitlbURL {

	public static final String ACTION_COMMON_PARAM_MOBILE_MAC = "@mobileMac";// 请求参数常量：手机标识

	private static String tag = "BphsURL";

	/**
	 * Being public and non-final, this map can have entries added or replaced by any class at
	 * runtime, and getCommonPath will use them.
	 */
	public static Map<String, String> commonInfoMap = new HashMap<String, String>();
	static { // 普通值存储。
		// 版本升级相关服务URL
		commonInfoMap
				.put("VersionCheck",
						"mobile.shtml?action=act038&mobileMac=@mobileMac&mobileType=Android&version=@Version&appId=1");
		// Both version entries carry "@mobileMac" and "@Version" placeholders and have no
		// "_METHOD" in their key, so getCommonPath prefixes them with the web root.
		commonInfoMap
				.put("VersionCheckUpdateStatus",
						"mobile.shtml?action=act039&mobileMac=@mobileMac&mobileType=Android&version=@Version&appId=1");
		// ############# START: web服务字典数据 START ############
		commonInfoMap.put("LOGIN_URL",  "AndrewsWebService.asmx");
		// A "_URL"/"_METHOD" pair is fetched with two getCommonPath calls: "LOGIN_URL" gives
		// WEB_ROOT + "AndrewsWebService.asmx", while "LOGIN_METHOD" gives just "GetUserInfo".
		commonInfoMap.put("LOGIN_METHOD", "GetUserInfo");
		
		commonInfoMap.put("TEST_URL",  "Andrews/HypertensionWebService.asmx");
		commonInfoMap.put("TEST_METHOD", "GetHypertensionManageData");
		
		commonInfoMap.put("GetDictionaryCatalog_URL",  "DictionaryDetail.asmx");
		commonInfoMap.put("GetDictionaryCatalog_METHOD", "GetDictionaryCatalog");
		//字典表更新
		commonInfoMap.put("GetDictionary_URL",  "DictionaryDetail.asmx");
		commonInfoMap.put("GetDictionary_METHOD", "GetDictionaryVersionNumber");

		commonInfoMap.put("GetChildrenList_URL",  "Andrews/ChildrenInfoWebService.asmx");
		commonInfoMap.put("GetChildrenList_METHOD", "GetChildrenInfoManageData");
		commonInfoMap.put("AddNewBorn_URL",  "Andrews/ChildrenInfoWebService.asmx");
		commonInfoMap.put("AddNewBorn_METHOD", "AddNewBornVisiting");
		
		commonInfoMap.put("GetType2Diabetes_URL",  "Andrews/Type2DiabetesWebService.asmx");
		commonInfoMap.put("GetType2Diabetes_METHOD", "GetType2DiabetesManageData");
		commonInfoMap.put("AddType2Diabetes_URL",  "Andrews/Type2DiabetesWebService.asmx");
		commonInfoMap.put("AddType2Diabetes_METHOD", "AddType2DiabetesVisiting");
		
		commonInfoMap.put("GetHypertension_URL",  "Andrews/HypertensionWebService.asmx");
		commonInfoMap.put("GetHypertension_METHOD", "GetHypertensionScreening");
		// Same service path and operation as TEST_URL/TEST_METHOD, so either key pair yields
		// identical results.
		commonInfoMap.put("GetHypertensionManageData_URL",  "Andrews/HypertensionWebService.asmx");
		commonInfoMap.put("GetHypertensionManageData_METHOD", "GetHypertensionManageData");
		commonInfoMap.put("AddHypertensionVisiting_URL",  "Andrews/HypertensionWebService.asmx");
		commonInfoMap.put("AddHypertensionVisiting_METHOD", "AddHypertensionVisiting");
		
		commonInfoMap.put("GetPsychosisPersonManage_URL",  "Andrews/PsychosisPersonWebService.asmx");
		commonInfoMap.put("GetPsychosisPersonManage_METHOD", "GetPsychosisPersonManageData");
		commonInfoMap.put("AddPsychosisPersonVisiting_URL",  "Andrews/PsychosisPersonWebService.asmx");
		commonInfoMap.put("AddPsychosisPersonVisiting_METHOD", "AddPsychosisPersonVisiting");
		
		commonInfoMap.put("GetPersonInfoManageData_URL",  "Andrews/PersonInfoWebService.asmx");
		commonInfoMap.put("GetPersonInfoManageData_METHOD", "GetPersonInfoManageData");
		
		commonInfoMap.put("GetPregnancyInfoManageData_URL",  "Andrews/PregnancyInfoWebService.asmx");
		commonInfoMap.put("GetPregnancyInfoManageData_METHOD", "GetPregnancyInfoManageData");
		commonInfoMap.put("AddPostpartumVisiting_URL",  "Andrews/PregnancyInfoWebService.asmx");
		commonInfoMap.put("AddPostpartumVisiting_METHOD", "AddPostpartumVisiting");
	}

	/**
	 * 方法描述：根据 请求匹配路径常量值
	 * 
	 * @param pathKey
	 *            ：path标识名称
	 * @return String：根据path标识名称取得path的值
	 */
	public static String getCommonPath(String pathKey) {
		StringBuffer result = new StringBuffer();
		// The test uses contains, not endsWith, so any key holding "_METHOD" anywhere skips the
		// prefix; a null key throws NullPointerException here.
		if(!pathKey.contains("_METHOD"))
		{
			// Rebuilt on every non-method lookup, so a change to isProduct or the server fields
			// takes effect on the next call; the result has the form protocol + ip + ":" + port +
			// "/" + project path + "/".
			if (WitlbConstants.isProduct){
				WitlbConstants.WEB_ROOT = WitlbConstants.HTTP_PROTOCOL + WitlbConstants.HTTP_SERVER_IP + ":"
						+ WitlbConstants.HTTP_SERVER_PORT + "/" + WitlbConstants.PROJECT_PATH + "/";
			} else {
				WitlbConstants.WEB_ROOT = WitlbConstants.HTTP_PROTOCOL + WitlbConstants.HTTP_TEST_SERVER_IP + ":"
						+ WitlbConstants.HTTP_TEST_SERVER_PORT + "/" + WitlbConstants.PROJECT_PATH + "/";
			}
			result.append(WitlbConstants.WEB_ROOT);
		}
		// An unknown key makes get return null, which StringBuffer appends as the text "null",
		// giving for example WEB_ROOT + "null" with no exception.
		result.append(commonInfoMap.get(pathKey));
		// Printed only while Log.enable and Log.enableDebug are both true.
		Log.d(tag, "URL标识:" + result.toString());
		return result.toString();
	}
}
