/*
 * Pins the BytesUtil byte-array helpers on small fixed inputs: fixed-length BigInteger output,
 * pattern search, slicing, concatenation and big-endian int reading.
 */
package com.eldelor.license.util;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.junit.Test;

public class BytesUtilTest {

	private static final byte[] ABCAB = "abcab".getBytes();
	private static final byte[] AB = "ab".getBytes();

	@Test
	public void toFixedLenByteArrayRightAlignsAndRejectsBadValues() {
		// 255 fits in one byte and is padded on the left with zeros to four bytes; zero and
		// negatives are refused, and 65536 needs three bytes, so two is too short.
		assertArrayEquals(new byte[] {0, 0, 0, (byte) 0xFF}, BytesUtil.toFixedLenByteArray(BigInteger.valueOf(255), 4));
		assertThrows(IllegalArgumentException.class, () -> BytesUtil.toFixedLenByteArray(BigInteger.ZERO, 4));
		assertThrows(IllegalArgumentException.class, () -> BytesUtil.toFixedLenByteArray(BigInteger.valueOf(-1), 4));
		assertThrows(IllegalArgumentException.class, () -> BytesUtil.toFixedLenByteArray(BigInteger.valueOf(65536), 2));
	}

	@Test
	public void indexOfAndLastIndexOfFindTheFirstAndLastMatch() {
		assertEquals(0, BytesUtil.indexOf(ABCAB, AB));
		// From index 1 the next "ab" starts at 3; from index 4 only one byte is left, so there is
		// no match.
		assertEquals(3, BytesUtil.indexOf(ABCAB, AB, 1));
		assertEquals(-1, BytesUtil.indexOf(ABCAB, AB, 4));
		assertEquals(3, BytesUtil.lastIndexOf(ABCAB, AB));
		// lastIndexOf with 2 searches backwards from index 2, so the match at 3 is passed over and
		// 0 is found.
		assertEquals(0, BytesUtil.lastIndexOf(ABCAB, AB, 2));
		assertEquals(-1, BytesUtil.indexOf(ABCAB, "x".getBytes()));
	}

	@Test
	public void subBytesCutsHalfOpenRangesAndGivesNullOnABadOne() {
		assertArrayEquals("bc".getBytes(), BytesUtil.subBytes(ABCAB, 1, 3));
		assertArrayEquals("ab".getBytes(), BytesUtil.subBytes(ABCAB, 3));
		assertNull(BytesUtil.subBytes(ABCAB, 3, 1));
		// The end is exclusive, so (1, 3) gives indices 1 and 2; a reversed range, or an end past
		// the length of 5, gives null.
		assertNull(BytesUtil.subBytes(ABCAB, 0, 6));
	}

	@Test
	public void addConcatenates() {
		assertArrayEquals(ABCAB, BytesUtil.add("abc".getBytes(), AB));
		// Appends one byte of the second array, starting at offset 1, which is 'b'.
		assertArrayEquals("abcb".getBytes(), BytesUtil.add("abc".getBytes(), ABCAB, 1, 1));
	}

	@Test
	public void byte2IntReadsFourBigEndianBytes() {
		// Big-endian: 1 * 256 + 2 = 258; four 0xFF bytes are -1 in two's complement; a three-byte
		// array is refused.
		assertEquals(258, BytesUtil.byte2Int(new byte[] {0, 0, 1, 2}));
		assertEquals(-1, BytesUtil.byte2Int(new byte[] {-1, -1, -1, -1}));
		assertThrows(IllegalArgumentException.class, () -> BytesUtil.byte2Int(new byte[3]));
	}
}
