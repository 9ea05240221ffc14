package com.eldelor.license.verifier.impl;

import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.verifier.AbstractVerifier;

/**
 * <pre>
 * KCMV의 인증서 생성 권한을 확인하기 위한 Verifier
 * </pre>
 */
public class KCMVAuthVerifier extends AbstractVerifier {
	public KCMVAuthVerifier() {
		
	}
	public KCMVAuthVerifier( String key, String value ) {
		super( key, value );
	}
	/**
	 * Always passes. The attribute is accepted without any check.
	 */
	public void verifyAttribute() throws LicenseAttrVerifyException {}
}
