/*
 * Static helpers over raw byte arrays: equality, concatenation, forward and backward search,
 * slicing, prefix and suffix tests, fixed-width BigInteger output and big-endian int reading. The
 * search and prefix helpers build on equals, and subBytes returns null on a bad range, so callers
 * must check for null.
 */
package com.eldelor.license.util;

import java.math.BigInteger;

public final class BytesUtil {

	/**
	 * BigInteger.ZERO.
	 */
	public static final BigInteger BI_ZERO = BigInteger.valueOf(0);

	/**
	 * BigInteger.ONE.
	 */
	public static final BigInteger BI_ONE  = BigInteger.valueOf(1);

	/**
	 * private constructor.
	 */
	private BytesUtil() { }

	/**
	 * @param  x          BigInteger
	 * @param  byteResLen byte length of the result byte array
	 * @return byte[]     byte array converted from a BigInteger
	 */
	public static byte[] toFixedLenByteArray(BigInteger x, int byteResLen) {

		// Zero and negative values are both rejected, so the result is never all zero bytes.
		if (x.signum() != 1) {
			throw new IllegalArgumentException("BigInteger not positive.");
		}

		byte[] x_bytes = x.toByteArray();
		int x_len = x_bytes.length;

		if (x_len <= 0) {
			throw new IllegalArgumentException("BigInteger too small.");
		}

		// toByteArray adds a leading zero sign byte when the top bit is set; 255 gives {0x00,
		// 0xFF}, so the offset is 1 and the length is 1.
		int x_off = (x_bytes[0] == 0) ? 1 : 0;
		x_len = x_len - x_off;

		if (x_len > byteResLen) {
			throw new IllegalArgumentException("BigInteger too large.");
		}

		byte[] res_bytes = new byte[byteResLen];

		// The value is right-aligned and zero-padded: 255 with byteResLen 4 gives res_off 3 and
		// {0, 0, 0, 0xFF}.
		int res_off = byteResLen - x_len;
		System.arraycopy(x_bytes, x_off, res_bytes, res_off, x_len);

		return res_bytes;
	}

	/**
	 * byte array 비교  (0,0)의 경우는 true, (null,0)의 경우는 false, (null, null)의 경우는 true 인 약속됨.
	 * @param  a byte[]
	 * @param  b byte[]
	 * @return boolean
	 */
	public static boolean equals(byte[] a, byte[] b) {
		// both null, return true.
		if (a == null && b == null) {
			return true;
		}

		// only one is null, return false.
		if ((a == null) ^ (b == null)) {
			return false;
		}

		int aLen = a.length;
		int bLen = b.length;

		if (aLen != bLen) {
			return false;
		}

		for (int i = 0; i < aLen; i++) {
			if (a[i] != b[i]) {
				return false;
			}
		}

		return true;
	}

	/**
	 * byte array add 단순 array 간 concate이며, accuracy를 보장하지 않음.
	 *
	 * @param  one byte[]
	 * @param  two byte[]
	 * @return byte[]
	 */
	public static byte[] add(byte[] one, byte[] two) {

		// When one side is null the other array itself is returned, not a copy, so the caller
		// shares it.
		if (one == null && two == null) {
			return null;
		}
		if (one == null) {
			return two;
		}
		if (two == null) {
			return one;
		}

		byte[] ret = new byte[one.length + two.length];
		System.arraycopy(one, 0, ret, 0, one.length);
		System.arraycopy(two, 0, ret, one.length, two.length);

		return ret;
	}

	/**
	 * byte array add 단순 array 간 concate이며, accuracy를 보장하지 않음.
	 *
	 * @param  one byte[]
	 * @param  two byte[]
	 * @param  offset int
	 * @param  len int
	 * @return byte[]
	 */
	public static byte[] add(byte[] one, byte[] two, int offset, int len) {
		if (one == null && two == null) {
			return null;
		}
		// With a null first array all of two is returned, and offset and len are ignored.
		if (one == null) {
			return two;
		}
		if (two == null) {
			return one;
		}

		// Only len bytes of two, starting at offset, are appended, so offset + len must not exceed
		// two.length.
		byte[] ret = new byte[one.length + len];
		System.arraycopy(one, 0, ret, 0, one.length);
		System.arraycopy(two, offset, ret, one.length, len);
		return ret;
	}

	/**
	 * byte array의 특정 index로 부터 어떤 byte array가 처음 나올때의 index를 확인한다. find case sensitive
	 *
	 * @param  buff byte[]
	 * @param  bytes byte[]
	 * @param  index int
	 * @return int int
	 */
	public static int indexOf(byte[] buff, byte[] bytes, int index) {
		if (buff.length < bytes.length) {
			return -1;
		}
		// The last valid start is buff.length - bytes.length; with 5 and 2 that is 3, so any index
		// above 3 returns -1.
		if (index < 0 || index > (buff.length - bytes.length)) {
			return -1;
		}

		// One scratch buffer is reused for every position tested.
		byte[] tmp = new byte[bytes.length];

		for (int i = index; i <= (buff.length - bytes.length); i++) {
			System.arraycopy(buff, i, tmp, 0, bytes.length);

			if (equals(tmp, bytes)) {
				return i;
			}
		}

		return -1;
	}

	/**
	 * byte array의 처음 부터 어떤 byte array가 처음 나올때의 index를 확인한다. find.
	 *
	 * @param  buff byte[]
	 * @param  bytes byte[]
	 * @return int int
	 */
	public static int indexOf(byte[] buff, byte[] bytes) {
		return indexOf(buff, bytes, 0);
	}

	/**
	 * byte array의 특정 index로 부터 어떤 byte array가 처음 나올때의 index를 역순으로 확인한다.
	 * 즉, '맨 오른쪽에 있는 byte array보다 index가 낮은' 자리에 있는 마지막
	 * byte array를 찾아 index를 리턴한다.
	 *
	 * @param  buff byte[]
	 * @param  bytes byte[]
	 * @param  index int
	 * @return int int
	 */
	public static int lastIndexOf(byte[] buff, byte[] bytes, int index) {
		if (buff.length < bytes.length) {
			return -1;
		}
		if (index < 0) {
			return -1;
		}

		byte[] tmp = new byte[bytes.length];

		// The start index may be past the last valid position; for buff length 5, pattern length 2
		// and index 4, the first position checked is 3.
		for (int i = index; i >= 0; i--) {
			if (i <= (buff.length - bytes.length)) {
				System.arraycopy(buff, i, tmp, 0, bytes.length);

				if (equals(tmp, bytes)) {
					return i;
				}
			}
		}

		return -1;
	}

	/**
	 * byte array의 맨 오른쪽부터 어떤 byte array가 처음 나올때의 index를 역순으로 확인한다.
	 * lastIndexOf.
	 *
	 * @param  buff byte[]
	 * @param  bytes byte[]
	 * @return int int
	 */
	public static int lastIndexOf(byte[] buff, byte[] bytes) {
		return lastIndexOf(buff, bytes, buff.length - 1);
	}

	/**
	 * byte array 에 대한 substring operation 과 유사하게, index from ~ to 에 있는 byte만을 리턴한다.
	 *
	 * @param  buff byte[]
	 * @param  from int
	 * @param  to   int
	 * @return byte[]
	 */
	public static byte[] subBytes(byte[] buff, int from, int to) {
		// The range is half-open, from inclusive and to exclusive: {a, b, c, d} with 1 and 3 gives
		// {b, c}; any invalid range gives null instead of an exception.
		if (from >= 0 && (to - from) <= buff.length && to <= buff.length
			&& (to >= 0) && (from <= to)) {
			byte[] ret = new byte[to - from];
			System.arraycopy(buff, from, ret, 0, to - from);

			return ret;
		}

		return null;
	}

	/**
	 * byte array 에 대한 substring operation 과 유사하게, index from ~ 끝까지 있는 byte만을 리턴한다.
	 *
	 * @param  buff byte[]
	 * @param  from int
	 * @return byte[]
	 */
	public static byte[] subBytes(byte[] buff, int from) {
		return subBytes(buff, from, buff.length);
	}

	/**
	 * @param  buff   byte[]
	 * @param  bytes  byte[]
	 * @return boolean boolean
	 */
	public static boolean startsWith(byte[] buff, byte[] bytes) {
		byte[] tmp = new byte[bytes.length];

		// A pattern longer than buff makes arraycopy throw an IndexOutOfBoundsException rather
		// than return false.
		System.arraycopy(buff, 0, tmp, 0, bytes.length);

		if (equals(tmp, bytes)) {
			return true;
		}

		return false;
	}

	/**
	 * @param  buff  byte[]
	 * @param  bytes byte[]
	 * @return boolean
	 */
	public static boolean endsWith(byte[] buff, byte[] bytes) {
		byte[] tmp = new byte[bytes.length];

		// If bytes is longer than buff the source offset is negative and arraycopy throws.
		System.arraycopy(buff, buff.length - bytes.length, tmp, 0, bytes.length);

		if (equals(tmp, bytes)) {
			return true;
		}

		return false;
	}

	/**
	 * byte array 를 int형으로 변환.
	 *
	 * @param  bytes byte[]
	 * @return int
	 */
	public static int byte2Int(byte[] bytes) {

		if (bytes.length == 4) {

			// Big-endian: {0, 0, 1, 2} gives 258. The first byte is not masked, yet its
			// sign-extended high bits are shifted out, so {0xFF, 0xFF, 0xFF, 0xFF} gives -1.
			return (bytes[0] << 24) + ((bytes[1] & 0xff) << 16) + ((bytes[2] & 0xff) << 8) + ((bytes[3] & 0xff) << 0);
		}

		// Any length other than 4, including 0, throws with no message.
		throw new IllegalArgumentException();
	}
}
