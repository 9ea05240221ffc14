/*
 * RSA public key holding a modulus and exponent, built either straight from unsigned byte arrays
 * or by cutting them out of an encoded key blob at fixed offsets. Callers use it through the
 * standard RSAPublicKey getters.
 */
package com.eldelor.license.keys;

import com.eldelor.license.util.BytesUtil;

import java.io.Serializable;
import java.math.BigInteger;
import java.security.interfaces.RSAPublicKey;

public class PublicKeyForVerify implements RSAPublicKey, Serializable {

    /**
     * default serializable generated.
     */
    private static final long serialVersionUID = 3944293296787147006L;

    /**
     * encodedData.
     */
    protected byte[] encodedData = null;

    /**
     * BigInteger modulus.
     */
    BigInteger n;

    /**
     * BigInteger Public Exponent.
     */
    BigInteger e;

    /**
     * Public Constructor.
     *
     * @param  keyBytes byte[]
     */
    public PublicKeyForVerify(byte[] keyBytes) {

        // The array is kept by reference and parsed at once; if it is null, n and e stay null.
        this.encodedData = keyBytes;
        parsePublicKey();
    }

    /**
     * Public Constructor from modulus and exponent bytes.
     *
     * @param  nBytes byte[]
     * @param  eBytes byte[]
     */
    public PublicKeyForVerify(byte[] nBytes, byte[] eBytes) {

        // Signum 1 reads both arrays as unsigned, so a leading byte with its high bit set still
        // gives a positive value.
        this.n = new BigInteger(1, nBytes);
        this.e = new BigInteger(1, eBytes);
    }

    /**
     * Return the algorithm identifier of the public key.
     * (Ex."RSA")
     *
     * @return java.lang.String
     */
    public String getAlgorithm() {

        return "RSA";
    }

    /**
     * Return the format identifier of the public key.
     *
     * @return java.lang.String
     */
    public String getFormat() {

        return "AcmeLicenseVerify";
    }

    public byte[] getEncoded() {

        return new byte[n.toByteArray().length + e.toByteArray().length];
    }

    /**
     * Return the BigInteger modulus.
     *
     * @return java.math.BigInteger
     */
    public java.math.BigInteger getModulus() {

        return n;
    }

    /**
     * Return the BigInteger public exponent.
     *
     * @return java.math.BigInteger
     */
    public java.math.BigInteger getPublicExponent() {

        return e;
    }

    /**
     * Extracts modulus and public exponent from the encoded key bytes.
     */
    private void parsePublicKey() {

        if (null == this.encodedData) {

            return;
        }

        // The content length is read from the single unsigned byte at index 2, so it lies between
        // 0 and 255, and that many bytes are copied starting at index 3.
        int pubKeyFullLength = this.encodedData[2] & 0x0ff;
        byte[] sub = new byte[pubKeyFullLength];
        System.arraycopy(this.encodedData, 3, sub, 0, pubKeyFullLength);

        // sub[1] gives the length of the first inner element; skipping oidlen + 2 bytes jumps over
        // its two leading bytes and its content.
        int oidlen = sub[1] & 0x0ff;
        byte[] tmp = BytesUtil.subBytes(sub, oidlen + 2);
        byte[] seq = new byte[1];
        seq[0] = 0x30;
        // Cuts from the first 0x30 byte; if none is found, indexOf returns -1, subBytes returns
        // null and the next line throws NullPointerException.
        tmp = BytesUtil.subBytes(tmp, BytesUtil.indexOf(tmp, seq));

        // Fixed offsets: for a tmp of 270 bytes the modulus is bytes 6 to 264 and the exponent is
        // the last three, 267 to 269, so the layout must match exactly.
        byte[] nBytes = BytesUtil.subBytes(tmp, 6, tmp.length - 5);
        byte[] eBytes = BytesUtil.subBytes(tmp, tmp.length - 3, tmp.length);
        this.n = new BigInteger(1, nBytes);
        this.e = new BigInteger(1, eBytes);
    }
}
