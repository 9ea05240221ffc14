/*
 * Unchecked exception carrying only a message, so no throws clause is needed.
 */
package com.eldelor.license.exception;

public class LicenseException extends RuntimeException {
	private static final long serialVersionUID = 1L;
	
	public LicenseException(String msg) {
		super(msg); 
	}	
}
