/*
 * Types a ServiceResult whose payload is a single FaceListInfo.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.face.FaceListInfo;

public class FaceResult extends ServiceResult<FaceListInfo> {
}
