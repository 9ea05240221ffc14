/*
 * Reads a JKS keystore from a classpath resource on every call, takes the private key under
 * caAlias for signing and the certificate's public key under the same alias. Any load failure
 * yields null, so generateSignature then gets an empty result instead of an exception.
 */
package com.eldelor.license.keys;

import java.io.IOException;
import java.io.InputStream;
import java.security.KeyStore;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;

public class LicenseKeyStore {

	private String caAlias = "EldeLorLicenseSign";

	private String certToSignAlias = "EldeLorLicenseSign";

	private String RESOURCE_PATH = "com/eldelor/license/keys/EldeLorLicenseSign.jks";

	private String passwd = "<KEYSTORE_PASSWORD>";

	private RSAPrivateKey getSignerPrivateKey() {
		InputStream in = null;
		RSAPrivateKey caPrivateKey;

		try {

			in = getClass().getClassLoader().getResourceAsStream(RESOURCE_PATH);

			KeyStore keyStore = KeyStore.getInstance("JKS");

			keyStore.load(in, passwd.toCharArray());

			caPrivateKey=(RSAPrivateKey) keyStore.getKey(caAlias, passwd.toCharArray());

		} catch (Exception e) {
			// Every failure, including a wrong password or a key that is not RSA, collapses to
			// null.
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return caPrivateKey;
	}

	public PublicKey getSignerPublicKey() {
		PublicKey pubKey;
		InputStream in = null;
		try {
			in = getClass().getClassLoader().getResourceAsStream(RESOURCE_PATH);
			KeyStore keyStore = KeyStore.getInstance("JKS");
			keyStore.load(in, passwd.toCharArray());
			// A missing certificate makes getCertificate return null, and the resulting
			// NullPointerException is caught and turned into null.
			pubKey = keyStore.getCertificate(caAlias).getPublicKey();

		} catch (Exception e) {
			return null;
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return pubKey;
	} 

	public byte[] generateSignature(byte[] inputData) {
		Signature signature = null;
		byte[] result = null;

		try {
			signature = Signature.getInstance("SHA1WithRSA");
			// A null private key makes initSign throw; the exception is printed and result stays
			// null.
			signature.initSign(getSignerPrivateKey());
			signature.update(inputData);
			result = signature.sign();
		} catch (Exception e) {
			e.printStackTrace();
		}

		return result;
	}

}
