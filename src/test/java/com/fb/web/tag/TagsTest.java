/*
 * Runs the JSP tags against a MockPageContext and reads what they wrote to the mock response.
 * PrettyDateTag is checked with and without its abbr wrapper. ResourcesVersionTag is checked for
 * script, stylesheet and URL output and for refused inputs. XSSFilterTag is checked for removing
 * scripts and handlers, escaping markup and cutting length.
 */
package com.fb.web.tag;

import static org.junit.Assert.*;

import com.fb.core.utils.FormatUtils;

import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.PageContext;
import javax.servlet.jsp.tagext.TagSupport;

import org.junit.Test;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.mock.web.MockPageContext;
import org.springframework.mock.web.MockServletContext;

public class TagsTest {
	private final MockServletContext servletContext = new MockServletContext();
	private final PageContext page = new MockPageContext(servletContext);

	private String print(TagSupport tag) throws Exception {
		// UTF-8 must be set so the Chinese output reads back intact.
		page.getResponse().setCharacterEncoding("UTF-8");
		tag.setPageContext(page);
		tag.doStartTag();
		// The response keeps growing across calls on one page, which is why the later checks use
		// endsWith.
		return ((MockHttpServletResponse) page.getResponse()).getContentAsString();
	}

	@Test
	public void prettyDate() throws Exception {
		PrettyDateTag tag = new PrettyDateTag();
		Date date = new Date(System.currentTimeMillis() - 120000);
		tag.setDate(date);
		assertEquals("<abbr title=\"" + FormatUtils.dateTimeString(date) + "\">2分钟前</abbr>", print(tag));
		tag.setAbbr(false);
		assertTrue(print(tag).endsWith("</abbr>2分钟前"));
		// A fresh TagsTest has an empty response, so a tag with no date must print nothing.
		assertEquals("", new TagsTest().print(new PrettyDateTag()));
	}

	private String resource(String value, String outputType) throws Exception {
		ResourcesVersionTag tag = new ResourcesVersionTag();
		tag.setValue(value);
		tag.setOutputType(outputType);
		return print(tag);
	}

	private void refused(String value, String outputType) throws Exception {
		try {
			resource(value, outputType);
			fail();
		} catch (JspException e) {
		}
	}

	@Test
	public void resources() throws Exception {
		// The context path /app prefixes each generated link.
		servletContext.setContextPath("/app");
		// A value without a leading slash still resolves under the context path, and each resource
		// carries its own version suffix.
		assertEquals("<script type='text/javascript' src='/app/js/a.js?1.0'></script>", resource("js/a.js", "media"));
		assertTrue(resource("/common/b.css", "media").endsWith("<link type='text/css' rel='stylesheet' href='/app/common/b.css?1.1'/>"));
		assertTrue(resource("/img/c.png", "url").endsWith("/app/img/c.png?1.0"));
		// Each of these four inputs must make the tag throw JspException.
		refused("", "media");
		refused("/d.js", "other");
		refused("/img/c.png", "media");
		refused("/js/a.js", "media");
	}

	@Test
	public void filtersXss() throws Exception {
		XSSFilterTag tag = new XSSFilterTag();
		tag.setValue("a & b<script>alert(1)</script>\n<img src=x onclick=alert(1)>c");
		// The script element and the img tag vanish with their content, and the bare ampersand is
		// escaped.
		assertEquals("a &amp; b\nc", print(tag));
		tag.setValue("<b>bold</b> 1 < 2");
		// Here the b tags are escaped rather than removed, along with the lone less-than sign.
		assertTrue(print(tag).endsWith("&lt;b&gt;bold&lt;/b&gt; 1 &lt; 2"));
		tag.setValue("<b>bold</b> text");
		tag.setCutLength(6);
		// With cutLength 6 the b tags are gone and six characters of text remain.
		assertTrue(print(tag).endsWith("bold t"));
		tag.setValue("1<2&3");
		assertTrue(print(tag).endsWith("1&lt;2&amp;3"));
	}
}
