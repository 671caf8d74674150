/*
 * Base class for Spring MVC interceptors that carry their own URL path patterns and order.
 * RegisterHandler reads these fields to register each subclass bean. Defaults come from configured
 * constants.
 */
package com.fb.web.base;

import com.fb.core.utils.ConstantUtils;

import org.apache.log4j.Logger;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;

public class BaseHandler extends HandlerInterceptorAdapter {
	protected Logger logger = Logger.getLogger(ConstantUtils
			.getConstant("log4j.name.web.handler"));
	/**
	 * Must be initialized before HANDLER_DEFAUT_PATH_PATTERNS, because static fields initialize in
	 * textual order and split needs the separator.
	 */
	private final static String HANDLER_URL_SPLIT = ConstantUtils
			.getConstant("handler.url-split");
	protected final static int HANDLER_DEFAUT_ORDER = Integer
			.parseInt(ConstantUtils.getConstant("handler.default.order"));
	protected final static String[] HANDLER_DEFAUT_PATH_PATTERNS = ConstantUtils
			.getConstant("handler.default.path-patterns").split(
					HANDLER_URL_SPLIT);

	String[] pathPatterns = HANDLER_DEFAUT_PATH_PATTERNS;
	int order = HANDLER_DEFAUT_ORDER;

	public BaseHandler(String pathPatterns, int order) {
		this.order = order;
		this.pathPatterns = pathPatterns.split(HANDLER_URL_SPLIT);
	}
}
