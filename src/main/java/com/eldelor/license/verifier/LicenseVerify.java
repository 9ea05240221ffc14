/*
 * Checks a license record for validity by rebuilding the bytes it was hashed from and comparing a
 * triple SHA-1 digest against the hash stored in the record. The record's first two bytes choose
 * whether the validity period is enforced and whether the local IP address joins the host
 * identity. The host identity comes from an OS-dependent shell command, so the check is bound to
 * the machine it runs on. licensevalidity is the entry point; it feeds licenseTimeCheck,
 * getHostid, getHostip and calculateLicense in turn.
 */
package com.eldelor.license.verifier;

import com.eldelor.license.LicContext;
import com.eldelor.license.exception.HostidException;
import com.eldelor.license.exception.LicenseException;
import com.eldelor.license.util.Base64;
import com.eldelor.license.util.BytesUtil;
import com.eldelor.license.util.LicenseUtil;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.InetAddress;
import java.security.MessageDigest;
import java.util.Properties;

public class LicenseVerify {
	/**
	 * Not read by any method shown.
	 */
	Properties verifierProp = null;

	public boolean licensevalidity(byte indata[]) throws HostidException {
		boolean bvalid = oldLicenseVerify(indata);
		return bvalid;
	}

	/**
	 * Record layout used below: byte 0 is the time mode, byte 1 the host mode, bytes 3..26 the
	 * encoded period, bytes 27..54 the stored hash, and bytes 55 onward the trailing info. Byte 2
	 * is only hashed.
	 */
	private boolean oldLicenseVerify(byte indata[]) throws HostidException {
		boolean licenseTimeCheck = false;
		boolean licenseHashCheck = false;
		byte[] HostId = null;
		byte[] HostIp = null;
		byte[] LTime = new byte[24];

		// Copied before the mode checks because the period bytes are hashed whatever the time
		// mode.
		System.arraycopy(indata, 3, LTime, 0, 24);

		// '0' enforces the start/end window, and a failure throws rather than returning false. '1'
		// skips it.
		if (indata[0] == '0') {
			licenseTimeCheck = licenseTimeCheck(LTime);
		} else if (indata[0] == '1') {
			licenseTimeCheck = true;
		} else {
			throw new LicenseException("Invalid License message Spec");
		}

		HostId = getHostid().getBytes();

		// '0' keeps the host id alone.
		if (indata[1] == '0') {
		} else if (indata[1] == '1') {
			HostIp = getHostip().getBytes();
			// The IP text is appended to the host id, so a license issued with '1' fails if the
			// machine's address changes.
			HostId = BytesUtil.add(HostId, HostIp);
		} else {
			throw new LicenseException("Invalid License message Spec");
		}

		if (HostId == null) {
			throw new HostidException("(EldeLor) Can't find hostid in System");
		}

		byte[] TName = "EldeLorCase-Pro for JAVA Toolkit".getBytes();
		byte[] TVer = new byte[8];
		LicenseUtil.setdouble(TVer, 0, 2.5);

		// Throws NegativeArraySizeException when the record is shorter than 55 bytes.
		byte[] RInfo = new byte[indata.length - 55];
		System.arraycopy(indata, 55, RInfo, 0, indata.length - 55);
		// The hashed message is built in this exact order: header, period, host identity, product
		// name, version, trailing info. Any reordering changes the digest and every license fails.
		byte[] licenseInfo = new byte[0];
		licenseInfo = BytesUtil.add(licenseInfo, indata, 0, 3);
		licenseInfo = BytesUtil.add(licenseInfo, LTime);
		licenseInfo = BytesUtil.add(licenseInfo, HostId);
		licenseInfo = BytesUtil.add(licenseInfo, TName);
		licenseInfo = BytesUtil.add(licenseInfo, TVer);
		licenseInfo = BytesUtil.add(licenseInfo, RInfo);

		byte[] genHashdata = calculateLicense(licenseInfo);
		byte[] fileHashData = new byte[28];
		System.arraycopy(indata, 27, fileHashData, 0, 28);
		// A mismatch throws instead of returning false, so false is returned only when the time
		// check is false.
		licenseHashCheck = LicenseUtil.isEqual(fileHashData, genHashdata);

		if (!licenseHashCheck) {
			throw new HostidException("(EldeLor) Hash Value do not match");
		} else {
			if (licenseTimeCheck && licenseHashCheck)
				return true;
			else
				return false;
		}
	}

	/**
	 * The decoded bytes hold two 8-byte values read by LicenseUtil.getlong: the start time in
	 * milliseconds at offset 0 and the end time at offset 8. The check passes when start <= now <=
	 * end, so both bounds are inclusive.
	 */
	public boolean licenseTimeCheck(byte[] date) throws HostidException {
		long presentTime = System.currentTimeMillis();
		byte[] ltime = Base64.decode(date);
		byte[] present = new byte[8];
		byte[] after = new byte[8];
		long Lpresent = 0;
		long Lafter = 0;

		System.arraycopy(ltime, 0, present, 0, 8);
		Lpresent = LicenseUtil.getlong(present, 0);
		System.arraycopy(ltime, 8, after, 0, 8);
		Lafter = LicenseUtil.getlong(after, 0);

		if (presentTime < Lpresent) {
			throw new HostidException(
					"(EldeLor) License's time check Error : This license time is previously current time, "
							+ " Present time : " + LicContext.getLicenseDate(presentTime) + " license start time : "
							+ LicContext.getLicenseDate(Lpresent));
		}

		if (presentTime > Lafter) {
			throw new HostidException(
					"(EldeLor) License's time check Error : This license hour is current time after, "
							+ " Present time : " + LicContext.getLicenseDate(presentTime) + " license expired time : "
							+ LicContext.getLicenseDate(Lafter));
		}

		return true;
	}

	/**
	 * Each round digests the previous round's output. digest() resets mdigest, so round 2 hashes
	 * only the 20-byte result of round 1, and so on. Any exception yields null, which
	 * LicenseUtil.isEqual then receives.
	 */
	public byte[] calculateLicense(byte[] message) {
		// hash message three times
		byte[] digestData = message;
		try {
			MessageDigest mdigest = MessageDigest.getInstance("SHA1");
			for (int i = 0; i < 3; i++)
			{
				mdigest.update(digestData);
				digestData = mdigest.digest();
			}

			// Convert into Base64 message
			return Base64.encode(digestData);

		} catch (Exception ex) {
			return null;
		}
	}

	public String getHostip() throws HostidException {
		try {
			InetAddress inetaddress = InetAddress.getLocalHost();
			String address = inetaddress.getHostAddress();
			// Lower-cased so the hashed bytes don't depend on letter case.
			return address.toLowerCase();
		} catch (Exception e) {
			throw new HostidException("(EldeLor) Can't find hostIP    " + e.toString());
		}
	}

	public String getHostid() throws HostidException {
		try {
			String hostid = null;
			String osName = System.getProperty("os.name");
			// The OS name prefix is matched case-insensitively. An unknown OS throws
			// HostidException.
			if (osName.regionMatches(true, 0, "Windows", 0, 7)) {
				hostid = getSerialNumber("vol");
			} else if (osName.regionMatches(true, 0, "SunOS", 0, 5) || osName.regionMatches(true, 0, "AIX", 0, 3)) {
				hostid = getHostid("hostid");
			} else if (osName.regionMatches(true, 0, "Linux", 0, 5)) {
				hostid = getHostid("hostid");
			} else if (osName.regionMatches(true, 0, "HP", 0, 2)) {
				hostid = getHostid("uname -i");
			} else {
				throw new HostidException("(EldeLor) hostid not found in system");
			}
			// If a helper returned null, this call throws, and the catch below turns it into
			// HostidException.
			return hostid.toLowerCase();

		} catch (Exception e) {
			throw new HostidException("(EldeLor) Can't find hostid    " + e.toString());
		}
	}

	private String getSerialNumber(String drvLetter) {
		Process pid = null;
		String cmd = null;
		Runtime rt = Runtime.getRuntime();
		BufferedReader in = null;
		InputStreamReader isr = null;
		InputStream is = null;
		try {
			String osName = System.getProperty("os.name");
			// The first character of the home directory is taken as the drive letter passed to the
			// command.
			String syshome = System.getProperty("user.home").substring(0, 1);
			if (osName.equals("Windows 98")) {
				cmd = "command.com /c " + drvLetter + " " + syshome + ":";
				pid = rt.exec(cmd);
			} else {
				cmd = "cmd /c " + drvLetter + " " + syshome + ":";
				pid = rt.exec(cmd);
			}

			String line = null;
			is = pid.getInputStream();
			isr = new InputStreamReader(is);
			in = new BufferedReader(isr);

			String serialNumber = null;

			while ((line = in.readLine()) != null) {
				line = line.trim();

				// The last line containing a dash wins, and 4 characters each side of it are kept.
				// For example, "Serial Number is 1A2B-3C4D" gives "1A2B-3C4D". A dash at positions
				// 1 to 3 makes substring throw, and the catch returns null.
				int idx = line.indexOf("-");
				if (idx > 0) {
					serialNumber = line.substring(idx - 4, idx + 5);
				}
			}
			return serialNumber;
		} catch (Exception e) {
			System.err.println("(EldeLor) window volume read error    " + e.toString());
			return null;
		} finally {
			if (pid != null)
				pid.destroy();

			try {
				if (is != null)
					is.close();
			} catch (IOException ie) {
			}

			try {
				if (isr != null)
					isr.close();
			} catch (IOException ie) {
			}

			try {
				if (in != null)
					in.close();
			} catch (IOException ie) {
			}
		}

	}

	private String getHostid(String cmd) {
		String serialNumber = null;
		String line = null;
		BufferedReader in = null;
		InputStreamReader isr = null;
		InputStream is = null;
		Process pid = null;

		try {
			pid = Runtime.getRuntime().exec(cmd);
			is = pid.getInputStream();
			isr = new InputStreamReader(is);
			in = new BufferedReader(isr);

			while ((line = in.readLine()) != null) {
				// Only the last output line is kept, so a multi-line result yields its final line.
				// No output yields null.
				serialNumber = line.trim();
			}
			return serialNumber;
		} catch (Exception e) {
			System.err.println("(EldeLor) Sun, AIX, HP hostid read error    " + e.toString());
			return null;
		} finally {
			if (pid != null)
				pid.destroy();

			try {
				if (is != null)
					is.close();
			} catch (IOException ie) {
			}

			try {
				if (isr != null)
					isr.close();
			} catch (IOException ie) {
			}

			try {
				if (in != null)
					in.close();
			} catch (IOException ie) {
			}
		}
	}

}
