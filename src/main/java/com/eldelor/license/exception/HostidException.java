/*
 * Checked exception carrying only a message, so callers must declare or catch it.
 */
package com.eldelor.license.exception;

public class HostidException extends Exception {
	private static final long serialVersionUID = 1L;

	public HostidException(String string) {
		super(string);
	}
}
