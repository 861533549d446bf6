/*
 * Landing screen for diamond transfers. It lists the users recently given to, reloaded on every
 * resume, and opens GiveGoldToUserActivity either for a tapped row or for a user picked in
 * GiveGoldSearchActivity. The search screen is started for a result with request code 0xFF12. The
 * returned SearchRoomInfo is copied field by field into a new UserInfo before being handed on.
 */
package com.pelmebex.moshen.pay.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.room.bean.SearchRoomInfo
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.user.bean.UserInfo
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivityGiveGoldBinding
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.pay.adapter.LatelyGiveAdapter

class GiveGoldActivity : BaseViewBindingActivity<ActivityGiveGoldBinding>() {

    private lateinit var adapter: LatelyGiveAdapter

    override fun init() {
        initTitleBar("钻石转赠")
        binding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = LatelyGiveAdapter()
        adapter.bindToRecyclerView(binding.recyclerView)
        adapter.emptyView = EmptyViewHelper.createEmptyView(this, "暂无数据")

        // A tap resolves its row through the adapter, and the nullable getItem result is checked
        // before anything opens.
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { quickAdapter, view, position ->
            onItemClick(
                quickAdapter,
                view,
                position
            )
        }
        binding.llSearch.setOnClickListener { view -> onSearchClick(view) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a successful result for the search request code is handled. If the extra is
        // missing, an empty UserInfo is still passed on.
        if (resultCode == Activity.RESULT_OK && requestCode == 0xFF12) {
            val info = UserInfo()
           data?.getParcelableExtra<SearchRoomInfo>("searchRoomInfo")?.let {
               info.birth = it.birth
               info.erbanNo = it.erbanNo
               info.uid = it.uid
               info.nick = it.nick
               info.avatar = it.avatar
           }
            GiveGoldToUserActivity.start(this, info)
        }
    }

    @SuppressLint("CheckResult")
    override fun onResume() {
        super.onResume()
        // Loading in onResume rather than init refreshes the list after returning from a transfer.
        // bindToLifecycle ties the subscription to this Activity, and errors surface as a toast.
        UserModel.get().giveUserList
            .compose(bindToLifecycle())
            .doOnError { throwable -> onLoadError(throwable) }
            .subscribe { list -> onUsersLoaded(list) }
    }

    private fun onUsersLoaded(list: List<UserInfo>) {
        // Each load replaces the whole adapter contents with a mutable copy of the list.
        adapter.setNewData(list.toMutableList())
    }

    private fun onItemClick(quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val userInfo = adapter.getItem(position)
        userInfo?.let {
            GiveGoldToUserActivity.start(this, userInfo)
        }
    }

    private fun onSearchClick(view: View) {
        GiveGoldSearchActivity.start(this)
    }

    private fun onLoadError(throwable: Throwable) {
        toast(throwable.message)
    }
}
