/*
 * Types a ServiceResult whose payload is a list of GiftWallInfo entries.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.user.bean.GiftWallInfo;

import java.util.List;

public class GiftWallListResult extends ServiceResult<List<GiftWallInfo>> {
}
