/*
 * Holds shared constants for the license code: toolkit identity, the signing algorithm name, byte
 * and length constants, header text and the labels of license fields. It also keeps one static
 * formatter fixed to a KST zone, whose calendar callers get only as clones. Two helpers pack two
 * long values into Base64 and turn milliseconds into a readable date string. Every member is
 * static, so all callers share the same formatter and calendar state.
 */
package com.eldelor.license;

import com.eldelor.license.util.Base64;
import com.eldelor.license.util.LicenseUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.SimpleTimeZone;

/**
 * 
 * License Library를 사용하기 위한 기본 설정 값들이 정의되어 있다.
 * <p>
 *
 */
public class LicContext {

	//Context
	/**
	 * Toolkit name
	 */
	public static final String toolkitName = "AcmeCase-Pro for JAVA Toolkit";

	/**
	 * Toolkit version
	 */
	public static final double toolkitVersion = 2.5;

	/**
	 * byte zero
	 */
	public static final byte ZERO = (byte) 0x30;

	/**
	 * byte one
	 */
	public static final byte ONE = (byte) 0x31;

	/**
	 * Time byte length
	 */
	public static final int TIME_LENGTH = 24;

	/**
	 * double byte length
	 */
	public static final int DOUBLE_LENGTH = 8; 

	/**
	 * 라이선스 서명에 사용되는 알고리즘이다.
	 */
	public static final String signAlgo = "SHA1WithRSA"; 

	/**
	 * 3600000
	 */
	static final int millisPerHour = 3600000;

	/**
	 * Fixed offset of 9 * 3600000 = 32400000 ms; built from only an offset and an ID, so the zone
	 * has no daylight-saving rules.
	 */
	static SimpleTimeZone timeZone = new SimpleTimeZone(9*millisPerHour,
			            "KST");

	/**
	 * The pattern has no separators, so one instant formats as 14 digits: four for the year, then
	 * two each for month, day, hour, minute and second.
	 */
	static SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss", Locale.KOREA);

	static Calendar cal = null;

	static {
		// The calendar object is the one the formatter uses itself, so setting its zone also makes
		// sdf format in KST, and any later change to cal changes sdf's state as well.
		cal = sdf.getCalendar();
		cal.setTimeZone(timeZone);
	}

	static final String LicenseHeaderJava = "\n#========================================================#\n"+
	        "#         AcmeCASE-for Java Toolkit License File         #\n"+
		    "#========================================================#\n";

	
	 static final String LicenseHeaderC = "\n#========================================================#\n"+
	        "#         AcmeCASE-for C Toolkit License File            #\n"+
		    "#========================================================#\n";

	static final String companyUrl = "http://www.acme.example";

	//Calendar
	/**
	 * Calendar를 get한다.
	 * @return Calendar
	 */
	public static Calendar getCalendar() {
		// Returns a clone so callers cannot change the shared calendar that sdf relies on.
		return (Calendar) cal.clone();
	}

	/**
	 * 두 시간 값을 각각 8byte로 변경하여 이어 붙이고, base64 encoding한다.
	 * @return base64 encoding한 date정보
	 */
	public static byte[] getBase64Date(long pre, long aft) {
		byte[] basedate = new byte[16];
		byte[] present = new byte[8];
		byte[] after = new byte[8];
		
		// These results replace the arrays made just above, and each must hold at least 8 bytes or
		// the copies below throw.
		present = LicenseUtil.LongsToBytes(pre);
		after   = LicenseUtil.LongsToBytes(aft);
		
		// pre takes bytes 0 to 7 and aft takes bytes 8 to 15, so the order of the two arguments is
		// kept in the encoded result.
		System.arraycopy(present, 0, basedate, 0, 8);
		System.arraycopy(after,   0, basedate, 8, 8);

		return Base64.encode(basedate);
	}

	public static String getLicenseDate(long date) {
		
		// This moves the shared static calendar to the given instant, but the result comes from a
		// new local formatter that uses the JVM default zone, not the KST zone set on cal.
		cal.setTimeInMillis(date);
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return sdf.format(new Date(date));
	}
	
	public final static String RESOURCE_PATH = "com/eldelor/license/verifier/verifier.properties";
	
	/** Verify License fields */
	public static final int LIC_INFO_KEY_LEN = 24;
	public static final String LF        = "\n";
	public static final String LIC_DELIM = ":";
	public static final String WS        = " ";
	
	public static final String LIC_HEADER = "#========================================================#" + LF
	                                      + "#                Acme Product License File               #" + LF
	                                      + "#========================================================#";
	
	public static final String PRODUCT_NAME = "Product Name";
	public static final String PRODUCT_TITLE = "Product Title";
	public static final String LIC_SERIAL     = "License Serial";
	public static final String LIC_ISSUE      = "License Issue Date";
	public static final String LIC_NOT_AFT    = "License Not After";
	public static final String LIC_TYPE       = "License Type";
	public static final String VALID_RULE_LIST = "License Validtion Rule";
	public static final String SIGNATURE      = "Signature";
	public static final SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy/MM/dd");
	
	
}
