/*
 * Unchecked exception that carries only a message, so callers need not declare it.
 */
package com.fb.core.exception;

public class FbException extends RuntimeException {
	private static final long serialVersionUID = 1L;

	public FbException(String msg) {
		super(msg);
	}
}
