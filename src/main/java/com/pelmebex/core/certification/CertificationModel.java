/*
 * Holds the process-wide certification type in a lazily created singleton reached through get().
 * The nested holder builds the instance on first use, and the private constructor stops a second
 * copy being made. AUDIT_ constants are audit-status codes and CER_TYPE_ constants are
 * certification-type values. The field starts at 0, which equals CER_TYPE_NONE, and the setter
 * stores any int unchecked.
 */
package com.pelmebex.core.certification;

import com.pelmebex.core.base.BaseModel;

public class CertificationModel extends BaseModel implements ICertificationModel {

    public static final int AUDIT_NOT = -1;
    public static final int AUDIT_EXCEPTION = -2;
    public static final int AUDIT_IN_AUDIT = 0;
    public static final int AUDIT_FAIL = 1;
    public static final int AUDIT_PASS = 2;

    public static final int CER_TYPE_NONE = 0;
    public static final int CER_TYPE_FORCE = 1;
    public static final int CER_TYPE_GUIDE = 2;

    private int certificationType;

    public static CertificationModel get() {
        return Helper.INSTANCE;
    }

    private CertificationModel() {
    }

    @Override
    public int getCertificationType() {
        return certificationType;
    }

    @Override
    public void setCertificationType(int certificationType) {
        this.certificationType = certificationType;
    }

    private static final class Helper {

        public static final CertificationModel INSTANCE = new CertificationModel();
    }
}
