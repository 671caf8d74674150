/*
 * Exception for invalid request parameters, with a fixed default message when built without
 * arguments.
 */
package com.fb.web.exception;

import com.fb.core.exception.FbException;

public class ParameterErrorException extends FbException {
	private static final long serialVersionUID = -1086569487679817390L;

	public ParameterErrorException(){
		super("请求参数错误!");
	}
	
	public ParameterErrorException(String msg) {
		super(msg);
	}
}
