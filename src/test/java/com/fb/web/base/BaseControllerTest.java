/*
 * Tests BaseController by subclassing it and driving this instance through a standalone MockMvc,
 * so the mapped methods below are the endpoints under test. The endpoints expose the inherited
 * date binding, cookie lookup, complete() redirect and customPage() view naming. Each test issues
 * requests and then checks the body, status, redirect or view name.
 */
package com.fb.web.base;

import static org.junit.Assert.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import com.fb.core.utils.FormatUtils;
import com.fb.web.exception.ParameterErrorException;

import java.beans.PropertyEditor;
import java.util.Date;

import javax.servlet.http.Cookie;

import org.junit.Test;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.setup.MockMvcBuilders;
import org.springframework.web.bind.WebDataBinder;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;

public class BaseControllerTest extends BaseController {
	private final MockMvc mvc = MockMvcBuilders.standaloneSetup(this).build();

	@RequestMapping("/date")
	@ResponseBody
	public String date(@RequestParam(required = false) Date date) {
		return FormatUtils.dateTimeString(date);
	}

	@RequestMapping("/cookie")
	@ResponseBody
	public String cookie() {
		return String.valueOf(getCookie("name"));
	}

	@RequestMapping("/save")
	public String save(String name) {
		if (name == null)
			throw new ParameterErrorException();
		return complete();
	}

	@RequestMapping("/page/**")
	public String page() {
		return customPage();
	}

	@Test
	public void bindsDates() throws Exception {
		// A date-only value binds to midnight, and dateTimeString prints it with :00:00 filled in.
		mvc.perform(get("/date?date=2020-01-02")).andExpect(content().string("2020-01-02 00:00:00"));
		mvc.perform(get("/date?date=2020-01-02 03:04")).andExpect(content().string("2020-01-02 03:04:00"));
		// An empty value binds to null, which dateTimeString prints as "".
		mvc.perform(get("/date?date=")).andExpect(content().string(""));
		// Text that cannot be parsed fails binding and yields 400.
		mvc.perform(get("/date?date=garbage")).andExpect(status().isBadRequest());
		// Calls binder directly to fetch the registered Date editor, then checks that it prints a
		// value the same way dateTimeString does.
		WebDataBinder binder = new WebDataBinder(null);
		binder(binder);
		PropertyEditor editor = binder.findCustomEditor(Date.class, null);
		editor.setValue(new Date(0));
		assertEquals(FormatUtils.dateTimeString(new Date(0)), editor.getAsText());
	}

	@Test
	public void redirectsToComplete() throws Exception {
		mvc.perform(get("/save?name=x").param("completeAction", "a b").param("actionTag", "x&y")).andExpect(
				redirectedUrl("/page/common/complete?completeAction=a+b&actionTag=x%26y"));
		// Absent parameters still appear, with empty values.
		mvc.perform(get("/save?name=x")).andExpect(redirectedUrl("/page/common/complete?completeAction=&actionTag="));
	}

	@Test
	public void throwsParameterError() throws Exception {
		try {
			mvc.perform(get("/save"));
			fail();
		} catch (Exception e) {
			// MockMvc wraps the handler's exception, so the message is read from the cause.
			assertEquals("请求参数错误!", e.getCause().getMessage());
		}
	}

	@Test
	public void usesUriAsView() throws Exception {
		// The context path is removed and the leading slash dropped, which leaves
		// page/common/complete as the view.
		mvc.perform(get("/app/page/common/complete").contextPath("/app")).andExpect(view().name("page/common/complete"));
	}

	@Test
	public void readsCookies() throws Exception {
		mvc.perform(get("/cookie").cookie(new Cookie("name", "v"))).andExpect(content().string("v"));
		// With no cookie the helper returns null, which String.valueOf prints as "null".
		mvc.perform(get("/cookie")).andExpect(content().string("null"));
	}
}
