/*
 * Rejects the license once its expiry date lies more than one day in the past. The date is parsed
 * from value with the shared LicContext.sdf2 formatter, and an unparseable value is also rejected.
 */
package com.eldelor.license.verifier.impl;

import com.eldelor.license.LicContext;
import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.verifier.AbstractVerifier;

import java.text.ParseException;
import java.util.Date;

/**
 * <pre>
 * 라이센스의 만료일 검사를 위한 Verifier
 * </pre>
 */
public class NotAfterVerifier extends AbstractVerifier {
	public NotAfterVerifier() {
		
	}
	public NotAfterVerifier( String key, String value ) {
		super( key, value );
	}
	public void verifyAttribute() throws LicenseAttrVerifyException {
		try {
			Date notAftDate = LicContext.sdf2.parse( value );
			// Moving "now" back 86,400,000 ms (24 hours) gives a day of grace: if the expiry
			// parses to 00:00 on a day, the license stays valid until 00:00 the next day.
			Date now = new Date( System.currentTimeMillis() - ( 24L * 60L * 60L * 1000L ) );
			if ( now.after( notAftDate ) ) {
				throw new LicenseAttrVerifyException( "License date was expired" + now + "::" + notAftDate );
			}
		} catch ( ParseException e ) {
			throw new LicenseAttrVerifyException( "Invalid license date type, " + e.toString() );
		}
	}
}
