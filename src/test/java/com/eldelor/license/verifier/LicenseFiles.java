package com.eldelor.license.verifier;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Base64;
import java.util.Date;

import com.eldelor.license.LicContext;
import com.eldelor.license.keys.LicenseKeyStore;

/** Writes license files for the NewLicenseVerifier tests, each test class in a JVM of its own. */
final class LicenseFiles {

	/** Attribute lines whose rules all hold on this machine, in file order. */
	static String[] holding(String cpuCount) {
		String notAfter = LicContext.sdf2.format(new Date(System.currentTimeMillis() + 30 * 86400000L));
		return new String[] {"Product Name: Security", "CPU Count: " + cpuCount, "License Not After: " + notAfter,
				"KAMOS Agent Count: 10", "License Validtion Rule: CPU Count, License Not After, KAMOS Agent Count"};
	}

	static String cpus() {
		return String.valueOf(Runtime.getRuntime().availableProcessors());
	}

	/** The signed data: the header and the lines, each ended by a newline. */
	static String body(String... lines) {
		StringBuilder sb = new StringBuilder(LicContext.LIC_HEADER).append(LicContext.LF);
		for (String line : lines) {
			sb.append(line).append(LicContext.LF);
		}
		return sb.toString();
	}

	/** Writes body(lines) and a Signature line; a null signature is made by LicenseKeyStore. */
	static String write(String signature, String... lines) throws IOException {
		String body = body(lines);
		if (signature == null) {
			signature = Base64.getEncoder().encodeToString(new LicenseKeyStore().generateSignature(body.getBytes()));
		}
		File file = File.createTempFile("license", ".lic");
		file.deleteOnExit();
		Files.write(file.toPath(), (body + "Signature: " + signature + LicContext.LF).getBytes());
		return file.getPath();
	}
}
