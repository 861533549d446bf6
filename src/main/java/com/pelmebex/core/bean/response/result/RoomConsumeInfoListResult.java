/*
 * Types a ServiceResult whose payload is a list of RoomConsumeInfo entries.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.queue.bean.RoomConsumeInfo;

import java.util.List;

public class RoomConsumeInfoListResult extends ServiceResult<List<RoomConsumeInfo>> {
}
