/*
 * Interceptor bean bound to /show and /save with order 1. It adds a marker header to each matched
 * response, and returning true lets the request go on.
 */
package com.fb.example;

import com.fb.web.base.BaseHandler;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.springframework.stereotype.Component;

@Component
public class ExampleHandler extends BaseHandler {
	public ExampleHandler() {
		super("/show,/save", 1);
	}

	@Override
	public boolean preHandle(HttpServletRequest request, HttpServletResponse response, Object handler) {
		response.addHeader("X-Example-Handler", "order 1");
		return true;
	}
}
