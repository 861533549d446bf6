/*
 * Types a ServiceResult whose payload is a single ShareRedBagInfo object.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.redPacket.bean.ShareRedBagInfo;

public class ShareRedPacketResult extends ServiceResult<ShareRedBagInfo> {


}
