/*
 * Fetches the list of more single anchors for an id through HomeModel and publishes it as a
 * ListResult on roomList.
 */
package com.pelmebex.moshen.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.model.HomeModel
import com.pelmebex.moshen.base.BaseViewModel

class RoomSingleViewModel : BaseViewModel() {
    private val mutableRoomList = MutableLiveData<ListResult<HomeRoomInfo>?>()
    val roomList: LiveData<ListResult<HomeRoomInfo>?>
        get() = mutableRoomList

    /**
     * This list is not paged: success and failure are both tagged as page 1, and id is passed on
     * even when it is null.
     */
    fun loadMoreSingleAnchorList(id: Long?) {
        safeLaunch(block = {
            val result = HomeModel.getMoreSingleAnchorList(id)
            mutableRoomList.value = ListResult.success(result, 1)
        },
            onError = {
                mutableRoomList.value = ListResult.failed(1)
            })
    }
}
