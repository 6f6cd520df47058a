package com.obneBex.activity.bean;

/**
 * A cookie of a login reply, as UserLoginInfo keeps them per domain (Map<String, List<JQCookie>>).
 * Nothing in the app reads or writes a cookie's contents, so the class has no members of its own.
 */
public class JQCookie {
}
