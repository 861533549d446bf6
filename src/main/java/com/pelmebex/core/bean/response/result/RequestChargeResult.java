/*
 * Types a ServiceResult whose payload is a raw Gson JsonObject.
 */
package com.pelmebex.core.bean.response.result;

import com.google.gson.JsonObject;
import com.pelmebex.core.bean.response.ServiceResult;

public class RequestChargeResult extends ServiceResult<JsonObject> {
}
