/*
 * Checks each prettyDate range with dates a fixed number of seconds before now. The last case lies
 * far enough back to print as a plain yyyy-MM-dd date.
 */
package com.fb.core.utils;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import org.junit.Test;

public class FormatUtilsTest {
	private static String ago(long seconds) {
		return FormatUtils.prettyDate(new Date(System.currentTimeMillis() - seconds * 1000));
	}

	@Test
	public void prettyDate() {
		assertEquals("刚刚", ago(30));
		assertEquals("5分钟前", ago(300));
		assertEquals("3小时前", ago(3 * 3600));
		assertEquals("2天前", ago(2 * 86400));
		assertEquals("2020-01-02", FormatUtils.prettyDate(FormatUtils.autoDate("2020-01-02 10:00:00")));
	}
}
