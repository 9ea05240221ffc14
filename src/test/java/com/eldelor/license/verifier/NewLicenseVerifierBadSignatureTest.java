/*
 * Checks that a license whose rules all hold on this machine, but whose Signature is not Base64,
 * is refused when the signature is decoded, with the decoder's exception class named in the
 * message.
 */
package com.eldelor.license.verifier;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.eldelor.license.exception.LicenseException;

public class NewLicenseVerifierBadSignatureTest {

	@Test
	public void aSignatureThatIsNotBase64IsRefused() throws Exception {
		NewLicenseVerifier verifier = NewLicenseVerifier.getInstance(
				LicenseFiles.write("not Base64!", LicenseFiles.holding(LicenseFiles.cpus())));
		LicenseException refused = assertThrows(LicenseException.class, verifier::verifyLicenseSignature);
		assertTrue(refused.getMessage().startsWith("Failed to verify Signature, java.lang.IllegalArgumentException"));
	}
}
