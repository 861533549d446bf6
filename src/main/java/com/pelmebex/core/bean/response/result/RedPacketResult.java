/*
 * Types a ServiceResult whose payload is a single RedPacketInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.redPacket.bean.RedPacketInfo;

public class RedPacketResult extends ServiceResult<RedPacketInfo> {
}
