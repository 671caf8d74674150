/*
 * Starts a web context with one controller, an existing MappedInterceptor and three BaseHandler
 * beans, then reads the interceptors RequestMappingHandlerMapping applies per path. For /a it
 * expects ZERO (order 0) and TWO (order 2) before the existing interceptor and LAST (order -1)
 * after it. /c is named by no handler, so only the existing one applies there.
 */
package com.fb.web.base;

import static org.junit.Assert.assertArrayEquals;

import org.junit.Test;
import org.springframework.context.annotation.Bean;
import org.springframework.mock.web.MockHttpServletRequest;
import org.springframework.mock.web.MockServletContext;
import org.springframework.stereotype.Controller;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.context.support.AnnotationConfigWebApplicationContext;
import org.springframework.web.servlet.HandlerInterceptor;
import org.springframework.web.servlet.handler.HandlerInterceptorAdapter;
import org.springframework.web.servlet.handler.MappedInterceptor;
import org.springframework.web.servlet.mvc.method.annotation.RequestMappingHandlerMapping;

public class RegisterHandlerTest {
	/**
	 * ZERO lists its paths in the reverse order of TWO, yet both must still match /a.
	 */
	static final BaseHandler TWO = new BaseHandler("/a,/b", 2), ZERO = new BaseHandler("/b,/a", 0),
			LAST = new BaseHandler("/a", -1);
	static final HandlerInterceptor EXISTING = new HandlerInterceptorAdapter() {};

	@Controller
	public static class Config {
		@RequestMapping({ "/a", "/c" })
		public void handle() {
		}

		@Bean
		public RequestMappingHandlerMapping mapping() {
			return new RequestMappingHandlerMapping();
		}

		@Bean
		public MappedInterceptor existing() {
			// A null include list makes this interceptor apply to every path, including /c.
			return new MappedInterceptor(null, EXISTING);
		}

		@Bean
		public RegisterHandler register() {
			return new RegisterHandler();
		}

		@Bean
		public BaseHandler two() {
			return TWO;
		}

		@Bean
		public BaseHandler zero() {
			return ZERO;
		}

		@Bean
		public BaseHandler last() {
			return LAST;
		}
	}

	@Test
	public void ordersHandlersInEveryMapping() throws Exception {
		AnnotationConfigWebApplicationContext context = new AnnotationConfigWebApplicationContext();
		context.setServletContext(new MockServletContext());
		context.register(Config.class);
		// refresh() creates every bean, so the mapping's interceptors are only read after it.
		context.refresh();
		RequestMappingHandlerMapping mapping = context.getBean(RequestMappingHandlerMapping.class);
		assertArrayEquals(new Object[] { ZERO, TWO, EXISTING, LAST },
				mapping.getHandler(new MockHttpServletRequest("GET", "/a")).getInterceptors());
		assertArrayEquals(new Object[] { EXISTING },
				mapping.getHandler(new MockHttpServletRequest("GET", "/c")).getInterceptors());
		context.close();
	}
}
