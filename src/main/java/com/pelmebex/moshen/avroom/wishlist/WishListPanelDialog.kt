/*
 * Bottom panel that shows the room's wish gifts and the users who have helped them. It owns a
 * separate WishListViewModel and requests both lists when it starts. The results fill two
 * horizontal lists and two summary texts. It closes itself when the room's wish-gift data becomes
 * null, or after a gift tap posts ShowGiftDialogEvent. Statistic events are logged when the panel
 * is shown with users, when a gift is clicked and when the panel is closed.
 */
package com.pelmebex.moshen.avroom.wishlist

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.graphics.Color
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.gift.bean.SimpleUserInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.anotherroompk.ShowGiftDialogEvent
import com.pelmebex.core.room.wishlist.WishItemInfo
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.WishListPanelBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.utils.SpanTextBuilder
import com.pelmebex.xchat_android_library.event.EventBus

class WishListPanelDialog : BaseDialog<WishListPanelBinding>() {

    companion object Factory {

        fun create(): WishListPanelDialog = WishListPanelDialog()
    }

    private val viewModel: WishListViewModel by viewModels()

    override var gravity: Int = Gravity.BOTTOM
    /**
     * -1 is the value Android uses for MATCH_PARENT in layout params.
     */
    override var width: Int = -1
    private lateinit var rvDelegateUser: RecyclerListHelper<SimpleUserInfo>
    private lateinit var rvDelegateGift: RecyclerListHelper<WishItemInfo>


    @SuppressLint("SetTextI18n")
    override fun init() {

        // The room-wide wish-gift data closes the panel when it turns null.
        AvRoomDataManager.get().wishGiftLiveData.observe(viewLifecycleOwner) { onWishGiftChanged(it) }

        rvDelegateUser = RecyclerListHelper.Builder<SimpleUserInfo>()
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            .setRecyclerView(binding.rvUsers)
            .setAdapter(WishListPanelUserAdapter())
            .build()
        rvDelegateGift = RecyclerListHelper.Builder<WishItemInfo>()
            .setLayoutManager(LinearLayoutManager(context, RecyclerView.HORIZONTAL, false))
            .setRecyclerView(binding.rvGifts)
            .setAdapter(WishListPanelGiftAdapter())
            .build()

        // The requests are sent before the observers attach; LiveData gives a newly attached
        // observer its latest value, so a quick result still reaches it.
        viewModel.getRoomWishUserList()
        viewModel.getRoomWishGiftList()

        viewModel.userList.observe(viewLifecycleOwner) { onUserListLoaded(it) }
        viewModel.wishItemList.observe(viewLifecycleOwner) { onGiftListLoaded(it) }

        rvDelegateGift.adapter.setOnItemChildClickListener { adapter, view, position ->
            onGiftItemClick(adapter, view, position)
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        StatisticManager.Instance().onEvent(
            "wishlist_panel_close_click",
            "礼物心愿面板关闭点击"
        )
    }

    private fun onGiftItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // The gift id goes out by event for the gift dialog. The panel then dismisses with state
        // loss allowed, and the click is logged with the gift name.
        rvDelegateGift.adapter.getItem(position)?.let {
            EventBus.getDefault().post(ShowGiftDialogEvent(it.giftId))
            dismissAllowingStateLoss()
            StatisticManager.Instance().onEvent(
                "wishlist_panel_click",
                "礼物心愿面板赠送点击",
                mapOf("gift_name" to it.giftName)
            )
        }
    }

    private fun onWishGiftChanged(list: List<WishItemInfo>?) {
        // Only null closes the panel; an empty list keeps it open.
        if (list == null) {
            dismissAllowingStateLoss()
        }
    }


    private fun onGiftListLoaded(result: ListResult<WishItemInfo>?) {
        rvDelegateGift.handleResult(result)
        // The title counts items whose actualNum has reached targetNum; with three gifts, two of
        // them complete, it reads (2/3).
        if (result?.isSuccess == true && !result.data.isNullOrEmpty()) {
            val list = result.data ?: return
            binding.tvTodayGift.text = "今日心愿礼物(${list.filter { it.actualNum >= it.targetNum }.size}/${list.size})"
        } else {
            binding.tvTodayGift.text = "今日心愿礼物"
        }
    }

    private fun onUserListLoaded(result: ListResult<SimpleUserInfo>?) {
        // A failed or empty result hides the count and the avatars with INVISIBLE, which keeps
        // their layout space, and shows the empty-user text.
        if (result?.isSuccess != true || result.data.isNullOrEmpty()) {
            binding.tvCallNum.visibility = View.INVISIBLE
            binding.rvUsers.visibility = View.INVISIBLE
            binding.tvEmptyUser.visibility = View.VISIBLE
        } else {
            val list = result.data ?: return
            // At most the first three users get avatars, while the count uses the full size; with
            // 5 users, 3 avatars appear beside the number 5.
            rvDelegateUser.setData(list.subList(0, minOf(3, list.size)))
            binding.tvCallNum.text = SpanTextBuilder()
                .append(list.size.toString(), ForegroundColorSpan(Color.parseColor("#FFC300")))
                .append("人已助力", ForegroundColorSpan(Color.parseColor("#999999")))
                .build()
            // The exposure event is logged only when users exist, carrying every user's erbanNo
            // joined with ", ".
            StatisticManager.Instance().onEvent(
                "wishlist_panel_show",
                "礼物心愿面板曝光",
                mapOf("user_ids" to list.joinToString { it.erbanNo.toString() })
            )
        }
    }

}
