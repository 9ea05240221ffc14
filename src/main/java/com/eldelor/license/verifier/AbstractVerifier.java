/*
 * Base of the license attribute verifiers: holds the attribute's key and value, and each
 * subclass checks the value against this system in verifyAttribute.
 */
package com.eldelor.license.verifier;

import com.eldelor.license.exception.LicenseAttrVerifyException;

public abstract class AbstractVerifier {
	protected String key;
	protected String value;

	public AbstractVerifier() {
	}

	public AbstractVerifier(String key, String value) {
		this.key = key;
		this.value = value;
	}

	public void setKey(String key) {
		this.key = key;
	}

	public void setValue(String value) {
		this.value = value;
	}

	/**
	 * 라이선스 속성 값을 검사한다.
	 *
	 * @throws LicenseAttrVerifyException 값이 맞지 않을 때
	 */
	public abstract void verifyAttribute() throws LicenseAttrVerifyException;
}
