/*
 * Holds screen state for room wish lists. Each public method runs one WishListModel call inside
 * safeLaunch and publishes the outcome through a private MutableLiveData exposed as read-only
 * LiveData. List loads post ListResult.success or ListResult.failed, creation posts a Boolean,
 * adding posts an Event and then reloads the gift list, and deletion echoes back the row position.
 */
package com.pelmebex.moshen.avroom.wishlist

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.gift.bean.SimpleUserInfo
import com.pelmebex.core.room.wishlist.WishCreateItemInfo
import com.pelmebex.core.room.wishlist.WishItemInfo
import com.pelmebex.core.room.wishlist.WishListModel
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.base.BaseViewModel
import com.pelmebex.moshen.base.Event

class WishListViewModel : BaseViewModel() {
    /**
     * Only this class writes the mutable holders; the getters expose them as LiveData so observers
     * cannot post values.
     */
    private val wishItemListData = MutableLiveData<ListResult<WishItemInfo>>()
    val wishItemList: LiveData<ListResult<WishItemInfo>>
        get() = wishItemListData

    private val userListData = MutableLiveData<ListResult<SimpleUserInfo>>()
    val userList: LiveData<ListResult<SimpleUserInfo>>
        get() = userListData

    private val wishCreateItemListData = MutableLiveData<ListResult<WishCreateItemInfo>>()
    val wishCreateList: LiveData<ListResult<WishCreateItemInfo>>
        get() = wishCreateItemListData

    private val wishSuccessData = MutableLiveData<Boolean>()
    val wishSuccess: LiveData<Boolean>
        get() = wishSuccessData

    private val itemAddedEventData = MutableLiveData<Event<Boolean>>()
    val itemAddedEvent: LiveData<Event<Boolean>>
        get() = itemAddedEventData

    private val delPositionData = MutableLiveData<Int>()
    val delPosition: LiveData<Int>
        get() = delPositionData

    /**
     * On failure the message is toasted and a failed result is still posted, so observers waiting
     * on the list get an answer either way.
     */
    fun getRoomWishGiftList() {
        safeLaunch(
            onError = {
                it.message.toast()
                wishItemListData.value = ListResult.failed(1)
            },
            block = {
                val result: List<WishItemInfo> = WishListModel.getRoomWishGiftList()
                wishItemListData.value = ListResult.success(result, 1)
            })
    }

    /**
     * Unlike the gift list, errors here are not toasted; the failed result is the only signal.
     */
    fun getRoomWishUserList() {
        safeLaunch(
            onError = {
                userListData.value = ListResult.failed(1)
            },
            block = {
                val result = WishListModel.getRoomWishUserList()
                userListData.value = ListResult.success(result, 1)
            }
        )
    }

    fun getWishConfigList(level: String) {
        safeLaunch(
            onError = {
                wishCreateItemListData.value = ListResult.failed(1)
            },
            block = {
                val result = WishListModel.getWishConfigList(level)
                wishCreateItemListData.value = ListResult.success(result, 1)
            }
        )
    }

    /**
     * This posts a plain Boolean, so LiveData replays the last outcome to any observer that
     * subscribes later.
     */
    fun createWishList() {
        safeLaunch(
            onError = {
                it.message.toast()
                wishSuccessData.value = false
            },
            block = {
                WishListModel.createWishGift()
                wishSuccessData.value = true
            }
        )
    }

    /**
     * A null itemId is sent as an empty string. The refresh after success is its own launch, so
     * itemAddedEvent can report true while the reload fails.
     */
    fun addWishItem(giftId: String, itemId: String?, targetNum: Int) {
        safeLaunch(
            onError = {
                it.message.toast()
                itemAddedEventData.value = Event(false)
            },
            block = {
                WishListModel.addWishItem(giftId, itemId ?: "", targetNum)
                itemAddedEventData.value = Event(true)
                getRoomWishGiftList()
            }
        )
    }

    /**
     * position is not sent to the model; it is only echoed back on success so the view can drop
     * that row. On failure -2 is written, so observers must check for a negative value before
     * using it as an index.
     */
    fun delWishItem(itemId: String, position: Int) {
        safeLaunch(
            onError = {
                it.message.toast()
                // -2 marks a failed deletion
                delPositionData.value = -2
            },
            block = {
                WishListModel.delWishItem(itemId)
                delPositionData.value = position
            }
        )
    }
}
