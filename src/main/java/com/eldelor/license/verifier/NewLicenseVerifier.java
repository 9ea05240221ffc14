/*
 * Loads a "key: value" license file once per process, then checks it in two stages. First, each
 * attribute named in the rule list goes to a verifier class chosen through classpath properties.
 * Then an RSA signature over the file's text is checked against its "Signature" attribute. The
 * constructor parses the file before reading the properties, and verifyLicenseSignature must run
 * before isVerifyLicenseSignature reports true.
 */
package com.eldelor.license.verifier;

import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.exception.LicenseException;
import com.eldelor.license.keys.LicenseKeyStore;
import com.eldelor.license.keys.PublicKeyForVerify;
import com.eldelor.license.util.Base64;
import com.eldelor.license.util.HexPrint;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.PublicKey;
import java.security.Signature;
import java.security.SignatureException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Properties;
import java.util.StringTokenizer;

public class NewLicenseVerifier {
	private Properties verifierProp = null;
	/**
	 * Attribute name to value. A repeated key keeps its last value.
	 */
	private HashMap attrMap = new HashMap();
	/**
	 * Keys in file order. A repeated key appears once per occurrence.
	 */
	private ArrayList keySet = new ArrayList();
	private ArrayList validateRuleList = new ArrayList();
	private byte [] licenseSrc = null;
	private String filePath = null;
	/**
	 * Set only after every rule verifier and the signature check pass without throwing.
	 */
	private boolean verifySignature = false;
	/**
	 * Rule key to verifier class name, filled by getVerifierProp.
	 */
	private HashMap absClzMap = null;
	private static NewLicenseVerifier instance = null;
	private String RESOURCE_PATH = "com/eldelor/license/verifier/PubKey.file";

	private String licenseData;
	private String localLicenseSignature;
	private String eldelorLicenseSignature;

	/**
	 * Later calls return the first instance and ignore their filePath argument.
	 */
	public synchronized static NewLicenseVerifier getInstance(String filePath){
		if(instance == null)
			instance = new NewLicenseVerifier(filePath);
		return instance;
	}

	private NewLicenseVerifier(String filePath){
		this.filePath = filePath;
		parseLicense();
		// Must exist before getVerifierProp runs, because that method fills it.
		absClzMap = new HashMap();
		verifierProp = getVerifierProp();
	}

	public void verifyLicenseSignature() throws LicenseAttrVerifyException{
		AbstractVerifier obj = null;
		String key = null;
		String clsName = null;
		// Rules run in the order listed in the file. The first failure throws and stops the rest,
		// including the signature check.
		for(int i=0; i<validateRuleList.size(); i++){
			key = (String) validateRuleList.get(i);
			clsName = (String) absClzMap.get(key);
			if(clsName == null)
				throw new LicenseAttrVerifyException("LicenseVerifier is null, " + key );

			obj = getVerifier(key, clsName);
			obj.setKey(key);
			obj.setValue((String) attrMap.get(key));
			obj.verifyAttribute();
		}

		eldelorLicenseSignature = (String) attrMap.get("Signature");
		verifySignature(licenseSrc, eldelorLicenseSignature);
		this.verifySignature = true;
	}

	public boolean isVerifyLicenseSignature() {
		return verifySignature;
	}

	public String getAttribute(String key){
		String value = null;
		if(attrMap != null){
			value = (String) attrMap.get(key);
		}
		return value;
	}

	/**
	 * Keys come from keySet, not attrMap, so they are in file order and may repeat.
	 */
	public Iterator getAttributeKeys(){
		if(attrMap == null)
			return null;
		return keySet.iterator();
	}

	public int ruleListSize(){
		return validateRuleList.size();
	}

	public String getRule(int idx){
		return (String) validateRuleList.get(idx);
	}

	private void parseLicense() {
		File f = new File(this.filePath);
		FileReader fr = null;
		BufferedReader br = null;

		try {
			fr = new FileReader(f);
			br = new BufferedReader(fr);
			String line = null;
			int delim = 0;
			StringBuffer sb = new StringBuffer();
			String key = null;
			String value = null;
			while ((line = br.readLine()) != null) {
				// Lines starting with "#" are not attributes. They still fall through to the
				// signed-data step below.
				if (!line.startsWith("#")) {
					delim = line.indexOf(":");
					// Splits at the first colon, so values may contain colons. A non-comment line
					// without a colon makes substring throw StringIndexOutOfBoundsException, which
					// is not turned into a LicenseException.
					key = line.substring(0, delim).trim();
					value = line.substring(delim + 1).trim();
					attrMap.put(key, value);
					keySet.add(key);
					// The rule key must match this spelling exactly. Its value is split on commas
					// and each name is trimmed.
					if (key.equals("License Validtion Rule")) {
						StringTokenizer st = new StringTokenizer(value, ",");
						while (st.hasMoreTokens()) {
							validateRuleList.add(st.nextToken().trim());
						}
					}
				}
				// everything except the signature line is signed data
				if (!line.startsWith("Signature")) {
					sb.append(line).append("\n");
				}
			}
			this.licenseData = sb.toString();
			this.licenseSrc = this.licenseData.getBytes();
			byte[] signedData = new LicenseKeyStore().generateSignature(this.licenseSrc);
			localLicenseSignature = Base64.encode2(signedData);//localSign
		} catch (IOException io) {
			throw new LicenseException("failed to parse license, " + io.toString());
		} finally {
			try {
				if (br != null)
					br.close();
			} catch (IOException io) {
			}
			try {
				if (fr != null)
					fr.close();
			} catch (IOException io) {
			}
		}
	}

	private void verifySignature(byte[] src, String b64SignedData) {
		PublicKey pubKey = getPubKey();
		try {
			// The signature is checked over licenseSrc, the text rebuilt in parseLicense, not over
			// the raw file.
			Signature signature = Signature.getInstance("SHA1WithRSA");
			signature.initVerify(pubKey);
			signature.update(src);
			if (!signature.verify(Base64.decode(b64SignedData)))
				throw new LicenseException("Failed to verify Signature");
		} catch (NoSuchAlgorithmException e1) {
			throw new LicenseException("Failed to verify Signature, " + e1.toString());
		} catch (InvalidKeyException e1) {
			throw new LicenseException("Failed to verify Signature, " + e1.toString());
		} catch (SignatureException e1) {
			throw new LicenseException("Failed to verify Signature, " + e1.toString());
		} catch (IllegalArgumentException e1) {
			throw new LicenseException("Failed to verify Signature, " + e1.toString());
		}
		return;
	}

	private PublicKey getPubKey() {
		String osName = System.getProperty("os.name");
		PublicKey pubKey = null;
		// On AIX a failure while reading the serialized key is swallowed and null is returned.
		if (osName.regionMatches(true, 0, "AIX", 0, 3)) {
			// in Aix, we offer PubKey in SerializedFile
			InputStream in = null;
			ObjectInputStream ois = null;
			try {
				in = this.getClass().getClassLoader().getResourceAsStream(RESOURCE_PATH);
				ois = new ObjectInputStream(in);
				pubKey = (PublicKey) ois.readObject();
			} catch (Exception e) {
			} finally {
				try {
					if (in != null)
						in.close();
				} catch (Exception e) {
				}

				try {
					if (ois != null)
						ois.close();
				} catch (Exception e) {
				}
			}
		} else {
			String n = verifierProp.getProperty("signer.public.modulus");
			String e = verifierProp.getProperty("signer.public.exponent");
			// The modulus and exponent are stored as hex strings under these property names.
			pubKey = new PublicKeyForVerify(HexPrint.hexStringToByteArray(n), HexPrint.hexStringToByteArray(e));
		}
		return pubKey;
	}

	private Properties getVerifierProp() {
		InputStream in = null;
		Properties verifierProp = null;
		try {
			in = this.getClass().getClassLoader().getResourceAsStream("com/eldelor/license/verifier/verifier.properties");
			if (in != null) {
				verifierProp = new Properties();
				verifierProp.load(in);
				int i = 0;
				// Scans verifyImpl.0, verifyImpl.1, and so on until the first missing ".key". With
				// keys at 0, 1 and 3, only 0 and 1 are registered. A missing resource returns null
				// with no rules registered.
				while (true) {
					String key = verifierProp.getProperty("verifyImpl." + i + ".key");
					if (key != null) {
						String className = verifierProp.getProperty("verifyImpl." + i + ".clz");
						absClzMap.put(key, className);
						i = i + 1;
					} else {
						break;
					}
				}
			}
		} catch (FileNotFoundException e) {
			throw new LicenseException("Failed to read Verifier Properties, " + e.toString());
		} catch (IOException e) {
			throw new LicenseException("Failed to read Verifier Properties, " + e.toString());
		} finally {
			try {
				if (in != null)
					in.close();
			} catch (IOException e) {
			}
		}
		return verifierProp;
	}

	private AbstractVerifier getVerifier(String key, String className) throws LicenseAttrVerifyException {
		AbstractVerifier obj = null;
		try {
			// Requires a public no-argument constructor. The reflection failures caught here
			// become LicenseAttrVerifyException.
			obj = (AbstractVerifier) Class.forName(className).newInstance();
		} catch (InstantiationException e) {
			throw new LicenseAttrVerifyException(e.toString());
		} catch (IllegalAccessException e) {
			throw new LicenseAttrVerifyException(e.toString());
		} catch (ClassNotFoundException e) {
			throw new LicenseAttrVerifyException(e.toString());
		}
		return obj;
	}

	public String getLicenseData() {
		return licenseData;
	}

	public String getLocalLicenseSignature() {
		return localLicenseSignature;
	}

	public String getEldelorLicenseSignature() {
		return eldelorLicenseSignature;
	}
}
