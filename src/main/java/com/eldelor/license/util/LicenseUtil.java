/*
 * Big-endian packing of long and double values into 8 bytes and back, and the byte array
 * comparison of license hashes.
 */
package com.eldelor.license.util;

import java.nio.ByteBuffer;

public final class LicenseUtil {

	private LicenseUtil() { }

	/**
	 * long 값을 8byte로 변환.
	 *
	 * @param  value long
	 * @return byte[]
	 */
	public static byte[] LongsToBytes(long value) {
		return ByteBuffer.allocate(8).putLong(value).array();
	}

	/**
	 * offset 부터 8byte를 long으로 읽는다.
	 *
	 * @param  bytes  byte[]
	 * @param  offset int
	 * @return long
	 */
	public static long getlong(byte[] bytes, int offset) {
		return ByteBuffer.wrap(bytes, offset, 8).getLong();
	}

	/**
	 * double 값의 8byte를 offset 위치에 쓴다.
	 *
	 * @param  bytes  byte[]
	 * @param  offset int
	 * @param  value  double
	 */
	public static void setdouble(byte[] bytes, int offset, double value) {
		ByteBuffer.wrap(bytes, offset, 8).putDouble(value);
	}

	/**
	 * @param  a byte[]
	 * @param  b byte[]
	 * @return boolean
	 */
	public static boolean isEqual(byte[] a, byte[] b) {
		return BytesUtil.equals(a, b);
	}
}
