/*
 * Checks that PublicKeyForVerify, given the encoded bytes of a fresh 1024-bit RSA key, yields that
 * key's modulus and public exponent.
 */
package com.eldelor.license.keys;

import static org.junit.Assert.assertEquals;

import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPublicKey;

import org.junit.Test;

public class PublicKeyForVerifyTest {

	@Test
	public void holdsTheModulusAndExponentOfAnX509Key() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		generator.initialize(1024);
		RSAPublicKey key = (RSAPublicKey) generator.generateKeyPair().getPublic();

		// getEncoded of an RSA public key gives its X.509 bytes, which the constructor parses.
		PublicKeyForVerify parsed = new PublicKeyForVerify(key.getEncoded());
		assertEquals(key.getModulus(), parsed.getModulus());
		assertEquals(key.getPublicExponent(), parsed.getPublicExponent());
	}
}
