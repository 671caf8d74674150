/*
 * JSP tag that prints a date in FormatUtils.prettyDate form and prints nothing when date is null.
 * With abbr, which defaults to true, the text is wrapped in an abbr element whose title holds the
 * full date-time string.
 */
package com.fb.web.tag;

import com.fb.core.utils.FormatUtils;

import java.util.Date;

import javax.servlet.jsp.JspException;
import javax.servlet.jsp.tagext.TagSupport;

public class PrettyDateTag extends TagSupport
{
	private static final long serialVersionUID = 8168798008810996068L;
	private Date date;
	private boolean abbr = true;
	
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
	
	@Override
	public int doStartTag() throws JspException {
        if (date != null) {
        	StringBuilder out = new StringBuilder(FormatUtils.prettyDate(date)) ;
        	if (abbr){
        		// The pieces are inserted at index 0 in reverse order, so the result reads <abbr
        		// title="FULL">PRETTY</abbr>.
        		out.insert(0, "\">");
        		out.insert(0, FormatUtils.dateTimeString(date));
        		out.insert(0, "<abbr title=\"");
        		out.append("</abbr>");
        	}
        	try {
				this.pageContext.getOut().print(out);
			} catch (Exception e) {
				// Write errors are printed and swallowed, and the tag still returns normally.
				e.printStackTrace();
			}
        }
        return super.doStartTag();
	}
	
	public Date getDate() {
		return date;
	}

	public void setDate(Date date) {
		this.date = date;
	}

	public boolean isAbbr() {
		return abbr;
	}

	public void setAbbr(boolean abbr) {
		this.abbr = abbr;
	}
	
}
