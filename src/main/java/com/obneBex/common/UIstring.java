/*
 * Holds user-facing error strings; sysError wraps a code, so "X" gives a system fault message
 * ending in [X].
 */
package com.obneBex.common;

public class UIstring {
    public static String netError = "网络连接失败，请检查网络连接.";

    public static String sysError(String errorCode) {
        return "系统故障，错误代码[" + errorCode + "].";
    }
}
