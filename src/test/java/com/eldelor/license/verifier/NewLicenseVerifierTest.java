/*
 * Reads one license whose rules hold on this machine and which LicenseKeyStore signed, then checks
 * how NewLicenseVerifier parses it and that verifyLicenseSignature refuses it, both on this OS and
 * with os.name set to AIX.
 */
package com.eldelor.license.verifier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.IOException;
import java.security.Signature;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Iterator;
import java.util.List;

import org.junit.BeforeClass;
import org.junit.Test;

import com.eldelor.license.exception.LicenseException;
import com.eldelor.license.keys.LicenseKeyStore;

public class NewLicenseVerifierTest {

	private static final String[] LINES = LicenseFiles.holding(LicenseFiles.cpus());

	/**
	 * Built once in readLicense and shared by both tests.
	 */
	private static NewLicenseVerifier verifier;

	@BeforeClass
	public static void readLicense() throws IOException {
		verifier = NewLicenseVerifier.getInstance(LicenseFiles.write(null, LINES));
	}

	@Test
	public void readsTheLicenseFile() throws Exception {
		assertEquals("Security", verifier.getAttribute("Product Name"));

		List<Object> keys = new ArrayList<>();
		for (Iterator<?> it = verifier.getAttributeKeys(); it.hasNext();) {
			keys.add(it.next());
		}
		// Keys come back in file order with Signature last, while getLicenseData is just the
		// header and the attribute lines, so the Signature line lies outside the signed data.
		assertEquals(Arrays.asList("Product Name", "CPU Count", "License Not After", "KAMOS Agent Count",
				"License Validtion Rule", "Signature"), keys);
		assertEquals(3, verifier.ruleListSize());
		// The rule line splits on commas into three names, with the space after each comma
		// dropped; index 1 is the second name.
		assertEquals("License Not After", verifier.getRule(1));
		assertEquals(LicenseFiles.body(LINES), verifier.getLicenseData());

		Signature signature = Signature.getInstance("SHA1WithRSA");
		signature.initVerify(new LicenseKeyStore().getSignerPublicKey());
		signature.update(verifier.getLicenseData().getBytes());
		// The file's signature is valid for getSignerPublicKey over this data, so the refusal
		// tested below is not caused by a broken signature.
		assertTrue(signature.verify(Base64.getDecoder().decode(verifier.getLocalLicenseSignature())));
	}

	@Test
	public void refusesASignatureNotMadeWithTheSignersKey() throws Exception {
		LicenseException refused = assertThrows(LicenseException.class, verifier::verifyLicenseSignature);
		assertEquals("Failed to verify Signature", refused.getMessage());
		assertFalse(verifier.isVerifyLicenseSignature());

		// on AIX the key comes from PubKey.file, which must hold a key that refuses it the same way
		String osName = System.getProperty("os.name");
		// os.name is a system-wide property, so the finally restores it for every later test in
		// this JVM.
		System.setProperty("os.name", "AIX");
		try {
			refused = assertThrows(LicenseException.class, verifier::verifyLicenseSignature);
		} finally {
			System.setProperty("os.name", osName);
		}
		assertEquals("Failed to verify Signature", refused.getMessage());
		assertFalse(verifier.isVerifyLicenseSignature());
	}
}
