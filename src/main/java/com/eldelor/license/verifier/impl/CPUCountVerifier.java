/*
 * Checks that the licensed CPU count, held as a string in the inherited value, equals the number
 * of processors the running JVM reports, and throws LicenseAttrVerifyException when they differ.
 */
package com.eldelor.license.verifier.impl;

import com.eldelor.license.exception.LicenseAttrVerifyException;
import com.eldelor.license.verifier.AbstractVerifier;

/**
 * <pre>
 * 사용 가능한 CPU 개수를 확인한다.
 * </pre>
 */
public class CPUCountVerifier extends AbstractVerifier {
    public CPUCountVerifier() {
    }

    public CPUCountVerifier(String key, String value) {
        super(key, value);
    }

    /*
     * (non-Javadoc)
     * @see com.eldelor.license.verifier.AbstractVerifier#verifyAttribute()
     */
    public void verifyAttribute() throws LicenseAttrVerifyException {
        int localCpuCnt = Runtime.getRuntime().availableProcessors();

        // The comparison is textual, so "08" or " 8" fails against 8 processors, and value must be
        // non-null.
        if (!value.equals(String.valueOf(localCpuCnt))) {
            throw new LicenseAttrVerifyException("not match Cpu Count " + value
                    + "::" + localCpuCnt);
        }
    }
}
