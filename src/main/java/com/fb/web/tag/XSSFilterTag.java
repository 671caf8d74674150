/*
 * JSP tag that prints value after removing markup, never evaluates its body, and prints nothing
 * when value is null. Without cutLength, it deletes regex matches for listed dangerous tags,
 * script-like protocols in attributes, a double quote followed by digits, and tags with on-event
 * attributes. It then HTML-escapes the result, or escapes only ampersands when escapeXml is false.
 * With cutLength, it deletes every <...> tag, truncates to cutLength characters and then escapes
 * if escapeXml is set.
 */
package com.fb.web.tag;

import java.io.IOException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.JspWriter;
import javax.servlet.jsp.tagext.TagSupport;

import org.springframework.web.util.HtmlUtils;

public class XSSFilterTag extends TagSupport {

	private static final long serialVersionUID = -3642297240759488858L;

	private String value;
	private Integer cutLength;
	private boolean escapeXml = true;

	public int doStartTag() throws JspException {
		JspWriter out = this.pageContext.getOut();
		try {
			if (value != null) {
				out.print(filterXSS(value));
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return TagSupport.SKIP_BODY;
	}

	private String filterXSS(String value){
		 
		if(cutLength == null) {
			String tagRegex = "<(applet|base|basefont|bgsound|blink|body|embed|frame|frameset|head|html|ilayer|iframe|layer|link|meta|object|style|title|script).*(>|/>)|" +
					"(dynsrc|href|lowsrc|src|background|value|action|bgsound|style).*[=:].*(vbscript|javascript|ms-its|mhtml|data|firefoxurl|mocha|livescript|url):?" +
					"|\"[0-9]*|" +
					"<.* on.*=.*(>|/>)";
			
			Pattern pattern = Pattern.compile(tagRegex, Pattern.CASE_INSENSITIVE);
			Matcher matcher = pattern.matcher(value);
			
			StringBuffer sb = new StringBuffer();
			
			while (matcher.find()) matcher.appendReplacement(sb, "");
			matcher.appendTail(sb);
			return escapeXml ? HtmlUtils.htmlEscape(sb.toString(), "UTF-8") : sb.toString().replace("&", "&amp;");
			
		}else{
			String tagRegex = "<([^>]*)>";
			
			Pattern pattern = Pattern.compile(tagRegex);
			Matcher matcher = pattern.matcher(value);
			
			StringBuffer sb = new StringBuffer();
			
			while (matcher.find()) matcher.appendReplacement(sb, "");
			matcher.appendTail(sb);
			// Truncation happens after tags are removed, so cutLength counts visible text:
			// "<b>hello</b>" with 3 gives "hel". Escaping comes afterwards, so "&" becoming
			// "&amp;" can make the output longer than cutLength.
			String text = sb.substring(0,cutLength > sb.length() ? sb.length() : cutLength );
			return escapeXml ? HtmlUtils.htmlEscape(text, "UTF-8") : text;
		}
	}
	
	public int doEndTag() throws JspException {
		return super.doEndTag();
	}

	public int doAfterBody() throws JspException {
		return super.doAfterBody();
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public Integer getCutLength() {
		return cutLength;
	}

	public void setCutLength(Integer cutLength) {
		this.cutLength = cutLength;
	}

	public boolean isEscapeXml() {
		return escapeXml;
	}

	public void setEscapeXml(boolean escapeXml) {
		this.escapeXml = escapeXml;
	}

}
