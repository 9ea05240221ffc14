/*
 * Checks that a correctly signed license whose rule names an attribute with no verifier, Product
 * Name, is refused with LicenseAttrVerifyException naming that attribute.
 */
package com.eldelor.license.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import org.junit.Test;

import com.eldelor.license.exception.LicenseAttrVerifyException;

public class NewLicenseVerifierNoVerifierTest {

	@Test
	public void aRuleWithNoVerifierIsRefused() throws Exception {
		NewLicenseVerifier verifier = NewLicenseVerifier.getInstance(
				LicenseFiles.write(null, "Product Name: Security", "License Validtion Rule: Product Name"));
		LicenseAttrVerifyException refused = assertThrows(LicenseAttrVerifyException.class, verifier::verifyLicenseSignature);
		assertEquals("LicenseVerifier is null, Product Name", refused.getMessage());
	}
}
