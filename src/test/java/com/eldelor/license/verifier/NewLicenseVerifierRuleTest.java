/*
 * Checks that rules are checked before the signature: CPU Count is set one above this JVM's
 * processor count, and the signature is not Base64.
 */
package com.eldelor.license.verifier;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.eldelor.license.exception.LicenseAttrVerifyException;

public class NewLicenseVerifierRuleTest {

	@Test
	public void aRuleThatDoesNotHoldIsRefusedBeforeTheSignature() throws Exception {
		String wrongCpus = String.valueOf(Runtime.getRuntime().availableProcessors() + 1);
		NewLicenseVerifier verifier = NewLicenseVerifier.getInstance(
				LicenseFiles.write("not Base64!", LicenseFiles.holding(wrongCpus)));
		// An attribute exception, rather than the signature's LicenseException, shows that the
		// failing rule stopped verification first and left the verified flag false.
		LicenseAttrVerifyException refused = assertThrows(LicenseAttrVerifyException.class, verifier::verifyLicenseSignature);
		assertTrue(refused.getMessage().startsWith("not match Cpu Count"));
		assertFalse(verifier.isVerifyLicenseSignature());
	}
}
