/*
 * Checked exception whose getMessage and toString both return only the given message, which is
 * null after the no-argument constructor.
 */
package com.taldetix.xerviewer;

public class XerException extends Exception {
	private String message = null;
	public XerException() {
		super();
	}

	public XerException(String message) {
		super(message);
		this.message = message;
	}

	@Override
	public String getMessage() {
		return message;
	}

	@Override
	public String toString() {
		return message;
	}
}
