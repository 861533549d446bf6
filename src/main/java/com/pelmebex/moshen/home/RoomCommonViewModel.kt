/*
 * Loads one page of rooms for a tab through HomeModel and publishes the page as a ListResult on
 * roomList.
 */
package com.pelmebex.moshen.home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.home.bean.HomeRoomInfo
import com.pelmebex.core.home.model.HomeModel
import com.pelmebex.moshen.base.BaseViewModel

class RoomCommonViewModel : BaseViewModel() {
    private val mutableRoomList = MutableLiveData<ListResult<HomeRoomInfo>?>()
    val roomList: LiveData<ListResult<HomeRoomInfo>?>
        get() = mutableRoomList

    /**
     * Both success and failure carry pageNum, which lets the observer match each result to the
     * page it requested.
     */
    fun loadCommonRoom(tabId: Int, pageNum:Int,pageSize:Int) {
        safeLaunch(block = {
            val result = HomeModel.getCommonRoom(tabId,pageNum,pageSize)
            mutableRoomList.value = ListResult.success(result, pageNum)
        },
            onError = {
                mutableRoomList.value = ListResult.failed(pageNum)
            })
    }
}
