/*
 * Stand-in for the push service SDK's alias callback (not the vendor's code). JPushInterface.setAlias
 * reports the alias it kept through this interface, with code 0 for success.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {
	void gotResult(int code, String alias, Set<String> tags);
}
