package com.pelmebex.core.share.bean;

import com.pelmebex.core.family.bean.FamilyInfo;

/**
 * A family shared in an IM message.
 */
public class InAppSharingFamilyInfo extends InAppSharingInfo<FamilyInfo> {
}
