/*
 * Checks LicContext's time helpers: a window built by getBase64Date is TIME_LENGTH bytes long and
 * LicenseVerify.licenseTimeCheck reads it back, passing for a window around now and throwing for
 * one wholly before or after it; getLicenseDate gives date-and-time text.
 */
package com.eldelor.license;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import com.eldelor.license.exception.HostidException;
import com.eldelor.license.verifier.LicenseVerify;

public class LicContextTest {

	private static final long HOUR = 3600000L;

	@Test
	public void base64DateIsReadBackByTheTimeCheck() throws HostidException {
		long now = System.currentTimeMillis();
		byte[] window = LicContext.getBase64Date(now - HOUR, now + HOUR);
		assertEquals(LicContext.TIME_LENGTH, window.length);

		LicenseVerify verify = new LicenseVerify();
		// The window from an hour ago to an hour ahead holds now; a window that ended an hour ago,
		// or one that starts in an hour, throws HostidException.
		assertTrue(verify.licenseTimeCheck(window));
		assertThrows(HostidException.class,
				() -> verify.licenseTimeCheck(LicContext.getBase64Date(now - 2 * HOUR, now - HOUR)));
		assertThrows(HostidException.class,
				() -> verify.licenseTimeCheck(LicContext.getBase64Date(now + HOUR, now + 2 * HOUR)));
	}

	@Test
	public void licenseDateIsReadable() {
		assertTrue(LicContext.getLicenseDate(System.currentTimeMillis())
				.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
	}
}
