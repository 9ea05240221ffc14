/*
 * Standard padded Base64 without line breaks, handed on to java.util.Base64. decode throws
 * IllegalArgumentException for text that is not Base64.
 */
package com.eldelor.license.util;

public final class Base64 {

	private Base64() { }

	/**
	 * @param  data byte[]
	 * @return byte[] Base64 text of data
	 */
	public static byte[] encode(byte[] data) {
		return java.util.Base64.getEncoder().encode(data);
	}

	/**
	 * @param  data byte[]
	 * @return String Base64 text of data
	 */
	public static String encode2(byte[] data) {
		return java.util.Base64.getEncoder().encodeToString(data);
	}

	/**
	 * @param  data byte[] Base64 text
	 * @return byte[]
	 */
	public static byte[] decode(byte[] data) {
		return java.util.Base64.getDecoder().decode(data);
	}

	/**
	 * @param  data String Base64 text
	 * @return byte[]
	 */
	public static byte[] decode(String data) {
		return java.util.Base64.getDecoder().decode(data);
	}
}
