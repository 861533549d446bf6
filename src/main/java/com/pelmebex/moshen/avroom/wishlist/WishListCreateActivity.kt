/*
 * Builds and manages today's list of up to three wish gifts for the current room, then submits it
 * as the day's wish list. User taps go through a guard on hasOpenWishGift, then usually a confirm
 * dialog, then a WishListViewModel call. Results come back through LiveData observers that update
 * the RecyclerListHelper adapter. A successful creation closes the screen. The list is fetched
 * again on every onResume, and the companion functions let outside listeners reach the private
 * actions.
 */
package com.pelmebex.moshen.avroom.wishlist

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.wishlist.WishCreateItemInfo
import com.pelmebex.core.room.wishlist.WishItemInfo
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.wishlist.history.WishListHistoryActivity
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.base.TitleBar
import com.pelmebex.moshen.binding.ActivityWishListCreateBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.netease.nim.uikit.StatusBarUtil

@LayoutId(R.layout.activity_wish_list_create)
class WishListCreateActivity : BaseViewBindingActivity<ActivityWishListCreateBinding>() {

    /**
     * Static entry points, so callers that only hold the activity can open the screen or trigger
     * its private actions without touching the ViewModel.
     */
    companion object Launcher {

        @JvmStatic
        fun start(context: Context) =
            context.startActivity(Intent(context, WishListCreateActivity::class.java))

        // The confirm-dialog listeners (CreateWishListListener, EditWishListListener,
        // WishItemDialogListener) run the screen's actions through these.
        @JvmStatic
        fun clearAll(activity: WishListCreateActivity) = activity.clearWishItems()

        /**
         * Despite its name, this submits the list for creation through createWishList; it does not
         * only reload it.
         */
        @JvmStatic
        fun refreshWishList(activity: WishListCreateActivity) = activity.refreshWishListData()

        /**
         * The position is passed through so the delPosition observer can drop exactly that row.
         */
        @JvmStatic
        fun deleteItem(activity: WishListCreateActivity, item: WishItemInfo, position: Int) =
            activity.deleteWishItemAt(item, position)
    }


    private val viewModel by viewModels<WishListViewModel>()
    private lateinit var rvDelegate: RecyclerListHelper<WishItemInfo>
    /**
     * Shown by every edit handler once the room already has an active wish gift.
     */
    private val createdTip = "心愿单已创建,当日不能再进行操作!"
    /**
     * Read once when the activity object is built; later changes in AvRoomDataManager are not seen
     * until the screen is recreated.
     */
    private val hasOpenWishGift = AvRoomDataManager.get().isHasOpenWishGift()


    @SuppressLint("CheckResult")
    override fun init() {
        initTitleBar("创建心愿单")
        mTitleBar.addAction(
            object : TitleBar.TextAction("历史心愿", Color.parseColor("#999999")) {
                override fun performAction(view: View) {
                    WishListHistoryActivity.start(this@WishListCreateActivity)
                }

            }
        )

        // Only the create button is disabled here; add, clear, edit and delete stay tappable but
        // each handler checks the same flag and shows createdTip.
        if (hasOpenWishGift) {
            binding.tvCreate.text = "心愿单已创建"
            binding.tvCreate.isEnabled = false
        }
        // rvDelegate is lateinit, so it must be built before the click listeners and observers
        // below can reach it.
        rvDelegate = RecyclerListHelper.Builder<WishItemInfo>()
            .setLayoutManager(LinearLayoutManager(this))
            .setRecyclerView(binding.recyclerView)
            .setAdapter(WishListAdapter())
            .build()
        rvDelegate.adapter.setOnItemChildClickListener { adapter, view, position ->
            onItemChildClick(adapter, view, position)
        }

        binding.ivAdd.setOnClickListener { onAddClick(it) }
        binding.tvCreate.setOnClickListener { onCreateClick(it) }
        binding.ivClean.setOnClickListener { onClearClick(it) }

        // Observers are bound to this activity's lifecycle; each one forwards to a handler further
        // down.
        viewModel.loadingLiveData.observe(this) { onLoadingChanged(it) }
        viewModel.wishItemList.observe(this) { onWishListLoaded(it) }
        viewModel.delPosition.observe(this) { onItemRemoved(it) }
        viewModel.wishSuccess.observe(this) { onCreateSuccess(it) }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the first and a return from the history screen, so the
        // list is fetched again each time.
        viewModel.getRoomWishGiftList()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean = true

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (hasOpenWishGift) {
            ToastUtils.showToast(createdTip)
            return
        }
        // getItem yields null for a position the adapter no longer holds, and the click is then
        // ignored.
        val item = rvDelegate.adapter.getItem(position)
        if (item != null) {
            when (view.id) {
                // 删除
                R.id.tv_delete ->
                    dialogManager.showConfirmDialog("确认删除该条数据？") { deleteWishItemAt(item, position) }

                // 修改
                R.id.tv_edit ->
                    WishListAddDialog.newInstance(
                        WishCreateItemInfo(
                            item.giftId,
                            item.giftName,
                            item.itemId,
                            item.level,
                            item.targetNum
                        )
                    )
                        .show(this)
            }
        }
    }

    private fun onLoadingChanged(loading: Boolean) {
        if (loading) {
            dialogManager.showLoading(this)
        } else {
            dialogManager.dismissLoading()
        }
    }

    private fun onWishListLoaded(result: ListResult<WishItemInfo>?) {
        rvDelegate.handleResult(result)
    }

    // -1 means the whole list was cleared
    private fun onItemRemoved(position: Int?) {
        // clearWishItems sends position -1, so -1 empties the whole adapter. A position of 0 or
        // more removes one row, for example 1 removes the second row. A null value or a value
        // below -1 is ignored.
        if (position == -1) {
            rvDelegate.adapter.setNewData(null)
        } else if (position != null && position > -1) {
            rvDelegate.adapter.remove(position)
        }
    }

    private fun onCreateSuccess(success: Boolean?) {
        // Only true shows the success toast and finishes; false or null leaves the screen open.
        if (success == true) {
            "创建成功".toast()
            finish()
        }
    }


    private fun onCreateClick(view: View) {
        if (hasOpenWishGift) {
            ToastUtils.showToast(createdTip)
            return
        }
        // At least one row is required before creation can be confirmed.
        if (rvDelegate.adapter.itemCount == 0) {
            ToastUtils.showToast("至少需要添加一个心愿礼物哦~")
            return
        }
        dialogManager.showConfirmDialog("确认创建当前心愿？创建后当日不可再编辑或删除") { refreshWishListData() }

    }


    private fun onClearClick(view: View) {
        if (hasOpenWishGift) {
            ToastUtils.showToast(createdTip)
            return
        }
        dialogManager.showConfirmDialog("确认清空当前数据？") { clearWishItems() }
    }


    private fun onAddClick(view: View) {
        if (hasOpenWishGift) {
            ToastUtils.showToast(createdTip)
            return
        }

        // The limit counts rows in the adapter: with 3 rows showing, adding is refused, and with 2
        // the add dialog opens.
        if (rvDelegate.adapter.itemCount >= 3) {
            ToastUtils.showToast("最多只可添加3个心愿哟~")
            return
        }
        WishListAddDialog.newInstance().show(this)
    }

    private fun refreshWishListData() {
        viewModel.createWishList()
    }

    private fun clearWishItems() {
        // The item id "-1" and position -1 together request clearing every item.
        viewModel.delWishItem("-1", -1)
    }

    private fun deleteWishItemAt(itemInfo: WishItemInfo, position: Int) {
        viewModel.delWishItem(itemInfo.itemId, position)
    }

}
