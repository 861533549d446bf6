/*
 * Contract for reading and writing the stored certification type.
 */
package com.pelmebex.core.certification;

import com.pelmebex.core.base.IModel;

public interface ICertificationModel extends IModel {

    int getCertificationType();

    void setCertificationType(int certificationType);
}
