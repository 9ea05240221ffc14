/*
 * Checked exception that carries only a message string and nothing else.
 */
package com.eldelor.license.exception;

public class LicenseAttrVerifyException extends java.lang.Exception{
	private static final long serialVersionUID = -4613671386270005206L;
	
	public LicenseAttrVerifyException(String msg){
		super(msg);
	}
}
