/*
 * Registers this device with the JPush service under an alias made from a name with its hyphens
 * removed, so "ab-cd" becomes "abcd". It uses the Context given at construction and logs the alias
 * the callback returns.
 */
package com.obneBex.util;

import android.content.Context;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import java.util.Set;

/**
 * 文件：极光推送
 */

public class JPushUtil {

	private String TAG = "JPushUtil";
	private Context context;

	
	public JPushUtil(Context context) {
		this.context = context;
	}
	
	
	/**
	 * 注册
	 */
	public void register(String name){
		JPushInterface
		.setAlias(context, name.replace("-", ""), new TagAliasCallback() {
			@Override
			public void gotResult(int code, String alias,
					Set<String> tags) {
				android.util.Log.i(TAG, "别名注册成功！--" + alias);
			}
		});
	}
}
