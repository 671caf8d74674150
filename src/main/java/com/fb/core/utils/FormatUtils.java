/*
 * Parses and prints dates with a SimpleDateFormat built fresh on each call, so no formatter is
 * shared between threads. autoDate picks its pattern by colon count, dateTimeString prints the
 * full pattern, and prettyDate renders elapsed time as relative Chinese text.
 */
package com.fb.core.utils;

import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

public class FormatUtils {
	// 按文本中冒号的个数选择格式
	private static final String[] DATE_PATTERNS = { "yyyy-MM-dd", "yyyy-MM-dd HH:mm", "yyyy-MM-dd HH:mm:ss" };

	public static Date autoDate(String text) {
		if (text == null || text.trim().isEmpty()) {
			return null;
		}
		text = text.trim();
		// Counts colons as a length difference: "2020-01-02 03:04" loses one character, so index 1
		// selects "yyyy-MM-dd HH:mm".
		int colons = text.length() - text.replace(":", "").length();
		// Three or more colons match no pattern and fall through to the exception.
		if (colons < DATE_PATTERNS.length) {
			SimpleDateFormat format = new SimpleDateFormat(DATE_PATTERNS[colons]);
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(text, position);
			// Requiring the position to reach the end rejects trailing text, which parse would
			// otherwise ignore.
			if (date != null && position.getIndex() == text.length()) {
				return date;
			}
		}
		throw new IllegalArgumentException(text + "不是有效的日期");
	}

	public static String dateTimeString(Date date) {
		return date == null ? "" : new SimpleDateFormat(DATE_PATTERNS[2]).format(date);
	}

	public static String prettyDate(Date date) {
		// A future date gives negative seconds and so takes the first branch.
		long seconds = (System.currentTimeMillis() - date.getTime()) / 1000;
		if (seconds < 60) {
			return "刚刚";
		}
		if (seconds < 3600) {
			return seconds / 60 + "分钟前";
		}
		if (seconds < 86400) {
			return seconds / 3600 + "小时前";
		}
		// Below thirty days the result counts whole days, so 2 * 86400 seconds gives 2.
		if (seconds < 86400 * 30) {
			return seconds / 86400 + "天前";
		}
		return new SimpleDateFormat(DATE_PATTERNS[0]).format(date);
	}
}
