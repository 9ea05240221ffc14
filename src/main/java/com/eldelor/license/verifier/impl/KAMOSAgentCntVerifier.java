package com.eldelor.license.verifier.impl;

import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.verifier.AbstractVerifier;

/**
 * <pre>
 * KAMOS Agent의 개수 License정보를 확인하기 위한 Verifier
 * </pre>
 */
public class KAMOSAgentCntVerifier extends AbstractVerifier {
	public KAMOSAgentCntVerifier() {
		
	}
	public KAMOSAgentCntVerifier( String key, String value ) {
		super( key, value );
	}
	/**
	 * Always passes. The attribute is accepted without any check.
	 */
	public void verifyAttribute() throws LicenseAttrVerifyException {}
}
