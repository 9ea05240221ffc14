/*
 * Turns hex text, two digits a byte, into a byte array.
 */
package com.eldelor.license.util;

public final class HexPrint {

	private HexPrint() { }

	/**
	 * @param  hex String
	 * @return byte[]
	 */
	public static byte[] hexStringToByteArray(String hex) {
		byte[] ret = new byte[hex.length() / 2];
		for (int i = 0; i < ret.length; i++) {
			ret[i] = (byte) Integer.parseInt(hex.substring(2 * i, 2 * i + 2), 16);
		}
		return ret;
	}
}
