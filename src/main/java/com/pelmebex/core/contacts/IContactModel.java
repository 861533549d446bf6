/*
 * Contract for searching contacts by keyword. Results arrive as SearchRoomInfo entries still
 * wrapped in a ServiceResult.
 */
package com.pelmebex.core.contacts;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.room.bean.SearchRoomInfo;

import io.reactivex.Single;

import java.util.List;

public interface IContactModel extends IModel {
    Single<ServiceResult<List<SearchRoomInfo>>>  searchContacts(String searchKey);
}
