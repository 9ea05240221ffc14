package com.eldelor.license.verifier.impl;

import com.eldelor.license.exception.HostidException;
import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.verifier.AbstractVerifier;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * <pre>
 * HostId를 검사하기 위한 Verifier
 * </pre>
 */

public class HostIdVerifier extends AbstractVerifier {
	public HostIdVerifier() {
		
	}
	public HostIdVerifier( String key, String value ) {
		super( key, value );
	}
	public void verifyAttribute() throws LicenseAttrVerifyException {
		try {
			String hostid = getHostid();
						
			// Case-insensitive comparison. getHostid already returns lower case, so the license
			// value may be written in either case.
			if ( !value.equalsIgnoreCase( hostid) ) {
				throw new LicenseAttrVerifyException( "not match hostid, " + value + "::" + hostid );
			}
		} catch ( HostidException e ) {
			// Only the message of the host-id failure is carried into the verification exception.
			throw new LicenseAttrVerifyException ( e.toString() );
		}
	}
	/**
	 * <pre>
	 * Description: 호스트 ID를 구한다.
	 * </pre>
	 *
	 * @return 소문자로 변환된 호스트 ID
	 * @throws HostidException
	 */
	public String getHostid() throws HostidException {
		try {
			String hostid = null;
			String osName = System.getProperty( "os.name" );

			// Case-insensitive prefix test, so any name starting with "Windows" (e.g. "Windows
			// 10") takes this branch.
			if( osName.regionMatches( true, 0, "Windows", 0, 7 ) ) {
				hostid = getSerialNumber("vol"); // see below for details
			} else if( osName.regionMatches( true, 0, "SunOS", 0, 5 ) ) {
				// Solaris
				hostid = getHostid("hostid"); // Assume hostid in $PATH
			} else if( osName.regionMatches( true, 0, "AIX", 0, 3 ) ) {
				// IBM AIX
				hostid = getHostid( "hostid" ); // Assume hostid in $PATH
			} else if( osName.regionMatches( true, 0, "Linux", 0, 5 ) ) {
				// Linux
				hostid = getHostid( "hostid" ); // Assume hostid in $PATH
			} else if( osName.regionMatches( true, 0, "HP", 0, 2 ) ) {
				// HP-UX
				hostid = getHostid( "uname -i" ); // Assume uname in $PATH
			} else {
				// Oops! Could not figure out an OS to support
				throw new HostidException("hostid not found in system");
			}
			// If a helper returned null (command failed or printed nothing), this throws
			// NullPointerException. The catch below turns it into HostidException.
			return hostid.toLowerCase();
		} catch ( Exception e ) {
			throw new HostidException( "hostid not found in system    " + e.toString() );
		}
	}
	// Windows
	private String getSerialNumber( String driveLetter ) {
		
		// This is the real workhorse
		String serialNumber = null;
		Process pid = null;
		String cmd = null;
		Runtime rt = Runtime.getRuntime();
		BufferedReader in = null;
		InputStreamReader isr = null;
		InputStream is = null;

		try {
			// get the system drive letter from the user.home system property
			String osName = System.getProperty("os.name");
			// The first character of user.home is taken as the drive letter. For example,
			// "C:\Users\x" gives "C", so the command becomes "cmd /c vol C:".
			String syshome = System.getProperty( "user.home" ).substring(0, 1);

			// Windows 98
			if ( osName.equals("Windows 98") ) {
				cmd =  "command.com /c " + driveLetter + " " + syshome + ":";
				pid = rt.exec(cmd);
			} else {
				// other Windows versions use cmd.exe
				cmd = "cmd /c " + driveLetter + " " + syshome + ":";
				pid = rt.exec(cmd);
			}

			// Exec vol
			is =  pid.getInputStream();
			isr = new InputStreamReader( is );
			in = new BufferedReader(isr);

			String line = null;
			// Every line containing a dash overwrites the result, so the last such line of the
			// output wins.
			while((line = in.readLine()) != null) {
				line = line.trim();

				// ------------------------------------------------------------
				// This line is what we are looking for
				// Volume Serial Number is 8909-03FE
				// ------------------------------------------------------------
					int idx = line.indexOf("-");
					// Needs at least four characters before and after the dash. Otherwise
					// substring throws, the catch logs it, and the method returns null. For
					// example, "8909-03FE" yields "8909-03FE".
					if(idx > 0) {
						serialNumber = line.substring(idx-4, idx + 5);
					}
				}

			return serialNumber;

		} catch ( Exception e ) {
			System.err.println( "couldn't read Window volume, " + e.toString() );
		} finally {
			// The process is destroyed before its streams are closed. Close failures are ignored
			// so that each stream still gets its own close attempt.
			if (pid != null) {
				pid.destroy();
			}
			try {
				if (is != null){
					is.close();
					is = null;
				}
			} catch ( IOException e ) {
				// ingore
			}
					
			try {
				if (isr != null) {
					isr.close();
					isr = null;
				}
			} catch ( IOException e ) {
				// ingore
			}
					
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch ( IOException e ) {
				// ingore
			}
		}
		return null;
	}

	// Solaris, AIX, HP, Linux
	private String getHostid( String cmd ) {
		// This is the real workhorse
		String serialNumber = null;
		BufferedReader in = null;
		InputStreamReader isr = null;
		InputStream is = null;
		Process pid = null;
		try {
			// The argument is a whole command line that exec splits on whitespace, e.g. "uname
			// -i".
			pid =  Runtime.getRuntime().exec( cmd );
			is =  pid.getInputStream();
			isr = new InputStreamReader( is );
			in = new BufferedReader(isr);
			String line = null;
			while( ( line = in.readLine() ) != null ) {
				// Only the last output line is kept. Empty output leaves null.
				serialNumber = line.trim(); // result always in last line
			}
			return serialNumber;
		}
		catch ( Exception e ) {
			System.err.println("couldn't read Sun, AIX, and HP hostid, " + e.toString() );
		} finally {
			if ( pid != null ) {
				pid.destroy();
			}
			try {
				if (is != null){
					is.close();
					is = null;
				}
			} catch ( IOException e ) {
				// ingore
			}
					
			try {
				if (isr != null) {
					isr.close();
					isr = null;
				}
			} catch ( IOException e ) {
				// ingore
			}
					
			try {
				if (in != null) {
					in.close();
					in = null;
				}
			} catch ( IOException e ) {
				// ingore
			}
		}
		return null;
	}
}
