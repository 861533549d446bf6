/*
 * Search screen that queries as the user types and returns the tapped SearchRoomInfo to the
 * caller. Every text change either clears the list, when the text is empty, or starts an
 * AvRoomModel.roomSearch request. That request's unwrapped list is pushed into RecyclerListHelper.
 * Selecting a row sets RESULT_OK with the item under the key "searchRoomInfo" and finishes;
 * cancelling finishes without a result.
 */
package com.pelmebex.moshen.pay.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.text.Editable
import android.text.TextWatcher
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.room.bean.SearchRoomInfo
import com.pelmebex.core.room.model.AvRoomModel
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.binding.GiveGoldSearchBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.pay.adapter.GiveSearchAdapter

class GiveGoldSearchActivity : BaseViewBindingActivity<GiveGoldSearchBinding>(), TextWatcher {

    private lateinit var rvDelegate: RecyclerListHelper<SearchRoomInfo>

    companion object {
        // Takes an Activity because the result comes back through onActivityResult. 0xFF12 is the
        // request code that GiveGoldActivity checks.
        fun start(context: Activity) {
            val intent = Intent(context, GiveGoldSearchActivity::class.java)
            context.startActivityForResult(intent, 0xFF12)
        }
    }

    override fun init() {
        val adapter = GiveSearchAdapter()
        rvDelegate = RecyclerListHelper.Builder<SearchRoomInfo>()
            .setPageSize(Int.MAX_VALUE)
            .setEmptyView(EmptyViewHelper.createEmptyView(this, "暂无搜索内容"))
            .setLayoutManager(LinearLayoutManager(this))
            .setRecyclerView(binding.recyclerView)
            .setAdapter(adapter)
            .build()
        adapter.onItemClickListener = BaseQuickAdapter.OnItemClickListener { quickAdapter, view, position ->
            onResultClick(adapter,quickAdapter, view, position)
        }
        binding.editSearch.addTextChangedListener(this)
        binding.tvCancel.setOnClickListener { view -> onCloseClick(view) }
    }

    @SuppressLint("CheckResult")
    override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
        // Clearing the field empties the list without a network call. Each non-empty edit starts
        // its own request, and each response replaces the list as it arrives.
        if (p0.isNullOrEmpty()) {
            rvDelegate.setData(null)
        } else {
            // handleBeanData unwraps the server response into the list. Errors are routed to
            // onSearchError before subscribe, and bindToLifecycle ends the request with the
            // screen.
            AvRoomModel.get().roomSearch(p0.toString())
                .compose(RxHelper.handleBeanData<List<SearchRoomInfo>>())
                .doOnError { throwable -> onSearchError(throwable) }
                .compose(bindToLifecycle())
                .subscribe { list -> onResultsLoaded(list) }
        }
    }

    private fun onResultsLoaded(list: List<SearchRoomInfo>) {
        rvDelegate.setData(list)
    }

    private fun onResultClick(adapter: GiveSearchAdapter, quickAdapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        val intent = Intent()
        // The item is stored as a Parcelable under the key that GiveGoldActivity reads. A null
        // item still produces RESULT_OK, with no extra.
        adapter.getItem(position)?.let { intent.putExtra("searchRoomInfo", it as android.os.Parcelable) }
        setResult(Activity.RESULT_OK,intent)
        finish()
    }

    /**
     * Finishing without setResult returns RESULT_CANCELED, which the caller's result check skips.
     */
    private fun onCloseClick(view: View) {
        finish()
    }

    private fun onSearchError(throwable: Throwable) {
        rvDelegate.handleError(true)
    }

    override fun afterTextChanged(p0: Editable?) {

    }

    override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {

    }
}
