/*
 * Fixes ServiceResult's payload type to a Gson JsonElement, leaving the data unparsed.
 */
package com.pelmebex.core.bean.response;

import com.google.gson.JsonElement;

public class JsonServiceResult extends ServiceResult<JsonElement> {

}
