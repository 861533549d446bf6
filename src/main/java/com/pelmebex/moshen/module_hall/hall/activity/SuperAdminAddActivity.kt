/*
 * Lets a user look up one account by numeric ID and, after confirming, pass it to
 * SuperAdminRoomSetActivity to be made super admin of the clan given to start. A search stores the
 * parsed ID in searchId and calls loadData, which asks HallModel and shows the result in the list.
 * onResume repeats the last search, so the row is refreshed on return. Tapping the row's set
 * button opens a confirm dialog, and its OK starts the room-setting screen with clanId and the
 * result's uid.
 */
package com.pelmebex.moshen.module_hall.hall.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.module_hall.hall.HallModel
import com.pelmebex.core.module_hall.hall.bean.SuperAdminInfo
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.ActivitySuperAdminAddBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.module_hall.hall.adapter.SearchAdminAdapter
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.netease.nim.uikit.StatusBarUtil

class SuperAdminAddActivity : BaseViewBindingActivity<ActivitySuperAdminAddBinding>() {

    private lateinit var rvDelegate: RecyclerListHelper<SuperAdminInfo>

    private val searchAdapter = SearchAdminAdapter()
    /**
     * 0 means no search has run yet; loadData does nothing while it holds 0.
     */
    private var searchId: Long = 0L

    private val clanId by lazy {
        // Read once from the extra written by start; 0 if the extra is absent.
        intent.getLongExtra("clanId", 0L)
    }

    private fun showSearchResult(searchResult: SuperAdminInfo) {
        // A search yields one object, so the list is replaced by a one-item list.
        rvDelegate.setData(listOf(searchResult))
    }

    private fun showSearchError(throwable: Throwable) {
        toast(throwable.message)
    }

    @SuppressLint("CheckResult")
    private fun loadData() {
        if (searchId == 0L) return
        HallModel.get()
                .searchSuperAdminInfo(searchId)
                .compose(bindToLifecycle())
                .subscribe({ searchResult -> showSearchResult(searchResult) }, { throwable -> showSearchError(throwable) })
    }

    companion object {
        fun start(context: Context, clanId: Long) {
            val intent = Intent(context, SuperAdminAddActivity::class.java)
            intent.putExtra("clanId", clanId)
            context.startActivity(intent)
        }
    }

    private fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        if (view.id == R.id.tv_set) {
            // If no item exists at position, nothing happens.
            searchAdapter.getItem(position)?.let { item ->
                dialogManager.showOkCancelDialog(
                        "确定要添加用户 ${item.nick} (魔力ID:${item.erbanNo})为公会超级管理员吗?",
                        true
                ) { openRoomSet(item) }
            }
        }
    }

    private fun openRoomSet(searchResult: SuperAdminInfo) {
        SuperAdminRoomSetActivity.start(this@SuperAdminAddActivity, clanId, searchResult.uid)
    }

    private fun onSearchClick(view: View) {
        // Blank or non-numeric input gives null, and "12345" gives 12345. An input of 0 is stored,
        // but loadData then skips the request.
        val id = binding.searchEdit.text?.toString()?.toLongOrNull()
        if (id == null) {
            toast("请输入ID!")
        } else {
            searchId = id
            loadData()
        }
    }

    private fun onBackClick(view: View) {
        finish()
    }

    private fun onClearClick(view: View) {
        binding.searchEdit.setText("")
    }

    override fun init() {
        rvDelegate = RecyclerListHelper.Builder<SuperAdminInfo>()
                .setLayoutManager(LinearLayoutManager(context))
                .setRecyclerView(binding.recyclerView)
                .setEmptyView(EmptyViewHelper.createEmptyView(context, "没有搜索结果"))
                .setAdapter(searchAdapter)
                .build()

        searchAdapter.setOnItemChildClickListener { adapter, view, position -> onItemChildClick(adapter, view, position) }

        binding.tvSearch.setOnClickListener { view -> onSearchClick(view) }

        binding.ivBack.setOnClickListener { view -> onBackClick(view) }

        binding.ivClearText.setOnClickListener { view -> onClearClick(view) }
    }

    override fun onResume() {
        super.onResume()
        // Reruns the stored search, so the result is current after returning from the room-setting
        // screen; before any search this returns early.
        loadData()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean {
        return true
    }


}
