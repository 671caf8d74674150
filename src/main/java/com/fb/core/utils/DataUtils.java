/*
 * Null-tolerant string helpers: null maps to "", and the emptiness test accepts null.
 */
package com.fb.core.utils;

public class DataUtils {
	public static String defaultString(String str) {
		return str == null ? "" : str;
	}

	public static boolean isNullOrEmpty(String str) {
		return str == null || str.isEmpty();
	}
}
