/*
 * Checks that the licensed host IP equals the local host's address. Any mismatch or lookup failure
 * is rejected with LicenseAttrVerifyException. getHostip wraps lookup errors in HostidException,
 * which verifyAttribute converts.
 */
package com.eldelor.license.verifier.impl;

import com.eldelor.license.exception.HostidException;
import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.verifier.AbstractVerifier;

import java.net.InetAddress;

/**
 * <pre>
 * hostip를 검사하기 위한 Verifier
 * </pre>
 */
public class HostIpVerifier extends AbstractVerifier {
	public HostIpVerifier() {
		
	}
	public HostIpVerifier( String key, String value ) {
		super( key, value );
	}
	public void verifyAttribute() throws LicenseAttrVerifyException {
		try {
			String ip = getHostip();
						
			// This is an exact, case-sensitive match against the lowercased address, so a licensed
			// IPv6 value written with uppercase hex digits never matches.
			if ( !value.equals( ip) ) {
				throw new LicenseAttrVerifyException( "not match hostip" + value + "::" + ip );
			}
		} catch ( HostidException e ) {
			throw new LicenseAttrVerifyException ( e.toString() );
		}
	}
	
	/**
	 * <pre>
	 * Description: 호스트 IP를 구한다.
	 * </pre>
	 *
	 * @return 소문자로 변환된 호스트 IP
	 * @throws HostidException
	 */
	private String getHostip() throws HostidException {
		try {
			// getLocalHost resolves the machine's own host name, so the result depends on how that
			// name resolves on this host.
			String address = InetAddress.getLocalHost().getHostAddress();
			return address.toLowerCase();
		} catch (Exception e) {
			throw new HostidException ( "hostip not found in system, " + e.toString() );
		}
	}
}
