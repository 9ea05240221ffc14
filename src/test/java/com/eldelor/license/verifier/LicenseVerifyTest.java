/*
 * Tests LicenseVerify on the old byte license form: the hash built by calculateLicense, the
 * refusals of licensevalidity for a bad spec, an ended time window and a wrong hash, and getHostid
 * against the system's hostid command.
 */
package com.eldelor.license.verifier;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Arrays;

import org.junit.Test;

import com.eldelor.license.LicContext;
import com.eldelor.license.exception.HostidException;
import com.eldelor.license.exception.LicenseException;

public class LicenseVerifyTest {

	private final LicenseVerify verify = new LicenseVerify();

	/** Old-format license bytes: two spec bytes, then the time window at 3 and junk elsewhere. */
	private static byte[] license(char timeSpec, char ipSpec, byte[] window) {
		byte[] data = new byte[70];
		Arrays.fill(data, (byte) 'A');
		data[0] = (byte) timeSpec;
		data[1] = (byte) ipSpec;
		System.arraycopy(window, 0, data, 3, window.length);
		return data;
	}

	@Test
	public void calculateLicenseIsBase64OfSha1AppliedThreeTimes() throws Exception {
		byte[] digest = "license".getBytes();
		for (int i = 0; i < 3; i++) {
			digest = MessageDigest.getInstance("SHA-1").digest(digest);
		}
		byte[] hash = verify.calculateLicense("license".getBytes());
		// SHA-1 gives 20 bytes; Base64 turns each 3 bytes into 4 characters and pads the last
		// group, so 7 groups give 28.
		assertEquals(28, hash.length);
		assertArrayEquals(java.util.Base64.getEncoder().encode(digest), hash);
	}

	@Test
	public void licensevalidityRefusesBadSpecEndedTimeAndWrongHash() {
		long now = System.currentTimeMillis();
		byte[] open = LicContext.getBase64Date(now - 3600000L, now + 3600000L);
		byte[] ended = LicContext.getBase64Date(now - 7200000L, now - 3600000L);

		// A first spec byte of '2' is refused with a spec message, and a second spec byte of '2'
		// is refused as well; with '0' and '0' an ended window throws HostidException, and with
		// '0' and '1' inside the window the check goes on to the hash and fails it on the 'A'
		// filler.
		LicenseException spec = assertThrows(LicenseException.class, () -> verify.licensevalidity(license('2', '0', open)));
		assertEquals("Invalid License message Spec", spec.getMessage());
		assertThrows(LicenseException.class, () -> verify.licensevalidity(license('1', '2', open)));
		assertThrows(HostidException.class, () -> verify.licensevalidity(license('0', '0', ended)));
		HostidException hash = assertThrows(HostidException.class, () -> verify.licensevalidity(license('0', '1', open)));
		assertTrue(hash.getMessage().endsWith("Hash Value do not match"));
	}

	@Test
	public void hostidIsWhatTheHostidCommandPrints() throws Exception {
		// This needs a hostid command on the PATH, because exec throws IOException without one;
		// only the first printed line is read, and it is trimmed and lower-cased before the
		// comparison.
		Process p = Runtime.getRuntime().exec("hostid");
		String printed = new BufferedReader(new InputStreamReader(p.getInputStream())).readLine().trim();
		assertEquals(printed.toLowerCase(), verify.getHostid());
	}
}
