/*
 * Base class for Spring MVC controllers. It reads the current request from the thread-bound
 * RequestContextHolder, so subclass methods need not take the request as a parameter. It builds
 * "forward:" and "redirect:" view names, and complete() redirects to a shared completion page that
 * carries the caller's completeAction and actionTag parameters. The @InitBinder method applies a
 * Date editor to every data binding in subclass handlers.
 */
package com.fb.web.base;

import com.fb.core.utils.ConstantUtils;
import com.fb.core.utils.DataUtils;
import com.fb.core.utils.FormatUtils;

import java.beans.PropertyEditorSupport;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.Date;

import javax.servlet.http.Cookie;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpSession;

import org.apache.log4j.Logger;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.InitBinder;
import org.springframework.web.context.request.RequestContextHolder;
import org.springframework.web.context.request.ServletRequestAttributes;

public abstract class BaseController {
	protected Logger logger = Logger.getLogger(ConstantUtils.getConstant("log4j.name.web.controller"));

	protected final String CUSTOM = null;

	
	protected String customPage()
	{
		HttpServletRequest request = this.getRequest();
		// Drops the context path and the slash after it. For example, context "/app" and URI
		// "/app/user/list" give "user/list", and a root context "" gives the URI without its
		// leading slash.
		return request.getRequestURI().substring(request.getContextPath().length() + 1);
	}
	
	protected String complete()
	{
		return complete(getRequest());
	}
	
	protected String complete(HttpServletRequest request)
	{
		StringBuilder url = new StringBuilder("/page/common/complete?completeAction=");

		try {
			// Each parameter is URL-encoded, so an "&" or "=" inside it cannot split the query
			// string of the completion URL.
			url.append(URLEncoder.encode(DataUtils.defaultString(request.getParameter("completeAction")),"UTF-8"));
			url.append("&actionTag=");
			url.append(URLEncoder.encode(DataUtils.defaultString(request.getParameter("actionTag")),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		
		return redirect(url.toString());
	}
	
	protected HttpServletRequest getRequest() {
		// RequestContextHolder returns null when no request is bound to the thread, so calling
		// this outside request handling throws NullPointerException.
		return ((ServletRequestAttributes) RequestContextHolder
				.getRequestAttributes()).getRequest();
	}

	public HttpSession getSession() {
		return this.getRequest().getSession();
	}

	protected String getCookie(String cookieName) {
		Cookie[] cookies = getRequest().getCookies();
		if (cookies == null) {
			return null;
		}
		for (Cookie cookie : cookies) {
			if (cookie.getName().equals(cookieName)) {
				return cookie.getValue();
			}
		}
		return null;
	}

	protected String forward(String url) {
		return "forward:" + url;
	}

	protected String redirect(String url) {
		return "redirect:" + url;
	}

	@InitBinder
	public void binder(WebDataBinder binder) {
		// Text is parsed by FormatUtils.autoDate when binding. getAsText formats with
		// dateTimeString when Spring renders a bound Date back to text.
		binder.registerCustomEditor(Date.class, new PropertyEditorSupport() {
			@Override
			public void setAsText(String text) {
				this.setValue(FormatUtils.autoDate(text));
			}

			@Override
			public String getAsText() {
				return FormatUtils.dateTimeString((Date) this.getValue());
			}
		});
	}
}
