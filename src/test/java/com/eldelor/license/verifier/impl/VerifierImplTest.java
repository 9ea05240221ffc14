/*
 * Runs each attribute verifier on a value that should pass on this machine and, where a failing
 * case is given, on one that should fail with LicenseAttrVerifyException.
 */
package com.eldelor.license.verifier.impl;

import static org.junit.Assert.assertThrows;

import java.net.InetAddress;
import java.util.Date;

import org.junit.Test;

import com.eldelor.license.LicContext;
import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.verifier.LicenseVerify;

public class VerifierImplTest {

	private static String day(long offsetDays) {
		// Gives the day offsetDays whole days from now as text in LicContext.sdf2's pattern; 30
		// gives a date a month ahead.
		return LicContext.sdf2.format(new Date(System.currentTimeMillis() + offsetDays * 86400000L));
	}

	@Test
	public void cpuCountMustBeTheJvmProcessorCount() throws LicenseAttrVerifyException {
		int cpus = Runtime.getRuntime().availableProcessors();
		new CPUCountVerifier("CPU Count", String.valueOf(cpus)).verifyAttribute();
		assertThrows(LicenseAttrVerifyException.class,
				() -> new CPUCountVerifier("CPU Count", String.valueOf(cpus + 1)).verifyAttribute());
	}

	@Test
	public void notAfterPassesAComingDateOnly() throws LicenseAttrVerifyException {
		// Thirty days ahead passes and thirty days back fails; text that sdf2 cannot parse fails
		// as well, rather than escaping as a parse error.
		new NotAfterVerifier("License Not After", day(30)).verifyAttribute();
		assertThrows(LicenseAttrVerifyException.class,
				() -> new NotAfterVerifier("License Not After", day(-30)).verifyAttribute());
		assertThrows(LicenseAttrVerifyException.class,
				() -> new NotAfterVerifier("License Not After", "next year").verifyAttribute());
	}

	@Test
	public void hostIdMustBeThisMachines() throws Exception {
		// LicenseVerifyTest holds getHostid to what the hostid command prints
		new HostIdVerifier("Host ID", new LicenseVerify().getHostid().toUpperCase()).verifyAttribute();
		// The upper-cased Host ID above is accepted, so that comparison does not depend on letter
		// case; text that is not a host id is refused.
		assertThrows(LicenseAttrVerifyException.class,
				() -> new HostIdVerifier("Host ID", "not-a-hostid").verifyAttribute());
	}

	@Test
	public void hostIpMustBeThisMachines() throws Exception {
		new HostIpVerifier("Host IP", InetAddress.getLocalHost().getHostAddress().toLowerCase()).verifyAttribute();
		assertThrows(LicenseAttrVerifyException.class,
				() -> new HostIpVerifier("Host IP", "not-an-ip").verifyAttribute());
	}

	@Test
	public void agentCountAndKcmvAuthAreAccepted() throws LicenseAttrVerifyException {
		// Only accepting values are tried here; no failing case is set for these two verifiers.
		new KAMOSAgentCntVerifier("KAMOS Agent Count", "10").verifyAttribute();
		new KCMVAuthVerifier("KCMV Auth", "true").verifyAttribute();
	}
}
