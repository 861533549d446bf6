/*
 * Loads the wish history list and publishes it as a ListResult through read-only LiveData for the
 * screen to observe.
 */
package com.pelmebex.moshen.avroom.wishlist.history

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.room.wishlist.WishHistoryInfo
import com.pelmebex.core.room.wishlist.WishListModel
import com.pelmebex.moshen.base.BaseViewModel

class WishListHistoryViewModel : BaseViewModel() {

    private val mutableResults = MutableLiveData<ListResult<WishHistoryInfo>>()
    val results: LiveData<ListResult<WishHistoryInfo>> = mutableResults

    /**
     * The request runs with the loading flag on. Any failure other than cancellation publishes
     * failed(1), and success publishes the data with the same second argument, 1.
     */
    fun getWisHistoryList() = safeLaunch(needLoading = true, onError = { mutableResults.value = ListResult.failed(1) }) {
        val data = WishListModel.getWisHistoryList()
        mutableResults.value = ListResult.success(data, 1)
    }

}
