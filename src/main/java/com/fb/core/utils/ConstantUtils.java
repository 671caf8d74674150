/*
 * Loads constant.properties from the classpath root once, while the class initialises, and answers
 * lookups from it. getConstant returns null for an absent key.
 */
package com.fb.core.utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class ConstantUtils {
	private static final Properties CONSTANTS = new Properties();

	static {
		try (InputStream in = ConstantUtils.class.getResourceAsStream("/constant.properties")) {
			CONSTANTS.load(in);
		} catch (IOException e) {
			// If reading fails, class initialisation fails, and later uses of the class then throw
			// NoClassDefFoundError.
			throw new ExceptionInInitializerError(e);
		}
	}

	public static String getConstant(String key) {
		return CONSTANTS.getProperty(key);
	}
}
