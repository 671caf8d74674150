/*
 * JSP tag that prints a static resource URL with a version query string, wrapped in a script or
 * stylesheet tag when outputType is "media". Relative paths get a leading slash and the context
 * path. Paths under /common get static.version.mvc, and other paths get static.version.app. A
 * page-scoped set records the values already printed on the current page, so that loading the same
 * js or css file twice fails the page.
 */
package com.fb.web.tag;

import com.fb.core.utils.ConstantUtils;
import com.fb.core.utils.DataUtils;

import java.io.IOException;
import java.util.HashSet;
import java.util.Set;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

public class ResourcesVersionTag extends TagSupport {
	private static final long serialVersionUID = -7792693968508422648L;
	
	private static final String pageCacheKey = "ResourcesVersion_cache";
	private static final String APP_VERSION = ConstantUtils.getConstant("static.version.app");
	private static final String MVC_VERSION = ConstantUtils.getConstant("static.version.mvc");
	
	private String outputType = "media";
	private String value;

	@Override
	public void release() {
		super.release();
	}

	@Override
	public int doAfterBody() throws JspException {
		return super.doAfterBody();
	}

	@Override
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public String getOutputType() {
		return outputType;
	}

	public void setOutputType(String outputType) {
		this.outputType = outputType;
	}

	@Override
	public int doStartTag() throws JspException {
		
		// Kept as a page attribute, so every instance of this tag in one page shares the set, and
		// it lasts only for that page.
		if (pageContext.getAttribute(pageCacheKey) == null)
			pageContext.setAttribute(pageCacheKey, new HashSet<String>());
		@SuppressWarnings("unchecked")
		Set<String> resourcesSet = (Set<String>) pageContext.getAttribute(pageCacheKey);

		if(DataUtils.isNullOrEmpty(value))
			throw new JspException("value为空值");
		// String.matches tests the whole string, so outputType must be exactly "media" or "url".
		if(!outputType.matches("media|url"))
			throw new JspException(outputType + "不是outputType的指定值");
		if("media".equals(outputType) && !value.matches(".+\\.(js|css)$"))
			throw new JspException("outputType为默认值media时value应为js或css类型的url" );
		
		boolean relativeURL = true;
		// Absolute http or https URLs are left without the context path or a leading slash.
		if(value.matches("http[s]?://.+")) relativeURL =  false;
		// The field itself is normalized, so "js/a.js" becomes "/js/a.js" before the duplicate
		// check and output.
		if(relativeURL && !value.startsWith("/")) value = "/" + value;

		if(!resourcesSet.contains(value)) {
			resourcesSet.add(value);
		}else{
			// A repeated value that does not end in .js or .css can only occur with outputType
			// "url", and it is allowed.
			if(value.matches(".+\\.(js|css)$"))
				throw new JspException(value + "在当前页被重复载入");
		}
		
		StringBuilder outHTML = new StringBuilder(value);
		if (relativeURL) outHTML.insert(0, pageContext.getServletContext().getContextPath());
		// For example, context "/app" and value "/common/x.js" give "/app/common/x.js?" followed
		// by the mvc version.
		outHTML.append("?").append(value.startsWith("/common") ? MVC_VERSION : APP_VERSION) ;
		if ("media".equals(outputType)){
			// In media mode, value was already checked to end in .js or .css, so this test chooses
			// between a script tag and a link tag.
			if (value.endsWith("js")){
				outHTML.insert(0,"<script type='text/javascript' src='").append("'></script>");
			}else{
				outHTML.insert(0,"<link type='text/css' rel='stylesheet' href='").append("'/>");
			}
		}
		try {
			JspWriter out = pageContext.getOut() ;
			out.print(outHTML);
		} catch (IOException e) {
			e.printStackTrace();
		}
		
		return super.doStartTag();
	}
}
