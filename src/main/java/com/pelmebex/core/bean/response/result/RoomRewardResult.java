/*
 * Types a ServiceResult whose payload is a single RewardBean.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.im.custom.bean.RewardBean;

public class RoomRewardResult extends ServiceResult<RewardBean> {

}
