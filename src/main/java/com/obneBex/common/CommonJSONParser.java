package com.obneBex.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;

import java.util.Map;

/**
 * Parses a JSON object text into a Map.
 */
public class CommonJSONParser {

	/**
	 * The JSON object in text as a Map: nested objects become Maps, arrays Lists, and numbers,
	 * strings, booleans and null stay values. Keys are kept as written (case-sensitive). The nested
	 * Maps and Lists print themselves as JSON (toString), so a nested object can be parsed again
	 * from its text. Returns null when text is null, blank, or not a JSON object.
	 */
	public static Map<String, Object> parse(String text) {
		if (text == null || text.trim().length() == 0) {
			return null;
		}
		try {
			Object value = JSON.parse(text);
			if (value instanceof JSONObject) {
				return (JSONObject) value;
			}
			return null;
		} catch (RuntimeException e) {
			return null;
		}
	}
}
