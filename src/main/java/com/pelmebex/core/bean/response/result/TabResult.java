/*
 * Types a ServiceResult whose payload is a list of RoomSettingTabInfo entries.
 */
package com.pelmebex.core.bean.response.result;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.RoomSettingTabInfo;

import java.util.List;

public class TabResult extends ServiceResult<List<RoomSettingTabInfo>> {
}
