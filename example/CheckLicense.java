/*
 * Example of a calling product: reads a license file, prints its attributes and validation
 * rules, then verifies it. Run after the build, from the project root:
 *   java -cp target/classes example/CheckLicense.java path/to/license.lic
 */
import com.eldelor.license.verifier.NewLicenseVerifier;

import java.util.Iterator;

public class CheckLicense {
	public static void main(String[] args) {
		NewLicenseVerifier verifier = NewLicenseVerifier.getInstance(args[0]);
		for (Iterator it = verifier.getAttributeKeys(); it.hasNext();) {
			String key = (String) it.next();
			System.out.println(key + ": " + verifier.getAttribute(key));
		}
		for (int i = 0; i < verifier.ruleListSize(); i++) {
			System.out.println("rule " + i + ": " + verifier.getRule(i));
		}
		try {
			verifier.verifyLicenseSignature();
			System.out.println("license verified: " + verifier.isVerifyLicenseSignature());
		} catch (Exception e) {
			System.out.println("license refused: " + e.getMessage());
		}
	}
}
