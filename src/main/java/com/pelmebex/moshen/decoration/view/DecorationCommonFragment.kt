/*
 * Lists the decorations of one dressType, read from the fragment arguments, and lets the user buy
 * one or send it to a fan. init wires loading, list and click handling to a fragment-scoped
 * DecorationViewModel, whose decorations LiveData feeds RecyclerListHelper on the first load and
 * on every swipe refresh. Sending hands the item to FansListActivity through a sticky EventBus
 * event that onDestroy clears.
 */
package com.pelmebex.moshen.decoration.view

import android.os.Bundle
import android.view.View
import androidx.fragment.app.createViewModelLazy
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.decoration.DecorationInfo
import com.pelmebex.core.decoration.DecorationInfoEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.DecorationCommonFragmentBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.decoration.adapter.DecorationCommonAdapter
import com.pelmebex.moshen.decoration.viewmodel.DecorationViewModel
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.ui.relation.FansListActivity
import com.pelmebex.xchat_android_library.annotation.LayoutId
import org.greenrobot.eventbus.EventBus

@LayoutId(R.layout.fragment_decoration_common)
class DecorationCommonFragment : BaseViewBindingFragment<DecorationCommonFragmentBinding>() {

    private lateinit var rvDelegate: RecyclerListHelper<DecorationInfo>
    private lateinit var decorationAdapter: DecorationCommonAdapter

    /**
     * Lazy so the arguments are read on first use; requireArguments throws if the fragment was
     * created without an arguments bundle.
     */
    private val dressTypeLazy = lazy {
        requireArguments().getInt("dressType")
    }
    private val dressType: Int
        get() = dressTypeLazy.value

    /**
     * Scoped to this fragment's own store, so each tab page gets a separate view model.
     */
    private val viewModelLazy = createViewModelLazy(DecorationViewModel::class,
        { viewModelStore })
    private val viewModel: DecorationViewModel
        get() = viewModelLazy.value

    override fun init() {
        // Observed before the first fetch so the progress dialog covers the initial load.
        viewModel.loadingLiveData.observe(viewLifecycleOwner) {
            onLoadingChanged(it)
        }
        // Type 3 is shown as a single-column list of user cards; every other type uses the default
        // item layout in a two-column grid.
        decorationAdapter = if (dressType == 3) {
            DecorationCommonAdapter(R.layout.item_decoration_user_card)
        } else {
            DecorationCommonAdapter()
        }
        rvDelegate = RecyclerListHelper.Builder<DecorationInfo>()
            .setAdapter(decorationAdapter)
            .setRecyclerView(binding.recyclerView)
            .setSwipeRefreshLayout(binding.swipeRefresh)
            .setEmptyView(EmptyViewHelper.createEmptyView(mContext, "暂无装扮"))
            .setLayoutManager(if (dressType == 3) LinearLayoutManager(mContext) else GridLayoutManager(mContext, 2, RecyclerView.VERTICAL, false))
            .build()
        binding.swipeRefresh.setOnRefreshListener {
            viewModel.getDecorationInfoList(dressType)
        }
        // Requested before decorations is observed; LiveData still hands its latest value to the
        // observer once it becomes active.
        viewModel.getDecorationInfoList(dressType)
        viewModel.decorations.observe(viewLifecycleOwner) {
            onDataLoaded(it)
        }

        decorationAdapter.setOnItemChildClickListener { adapter, view, position ->
            onChildClick(adapter, view, position)
        }
    }

    private fun onChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // getItem yields null for a position outside the data, in which case the click is ignored.
        val decorationInfo = decorationAdapter.getItem(position) ?: return

        when (view.id) {
            R.id.tv_buy -> {
                // Buying only happens through the dialog's confirm callback; the message is filled
                // with the item's name and day count.
                dialogManager.showOkCancelDialog("购买确认",
                    mContext.resources.getString(R.string.buy_decoration_info_text, decorationInfo.name, decorationInfo.dressDay.toString()),
                    "购买",
                    "取消",
                    true,
                    { doBuy(decorationInfo) })
            }

            R.id.tv_send -> {
                // sticky so that the fans list opened next still receives it
                EventBus.getDefault().postSticky(DecorationInfoEvent(decorationInfo))
                FansListActivity.start(mContext, "type_decoration")
            }
        }
    }

    fun doBuy(decorationInfo: DecorationInfo) {
        // Uses the item's own dressType rather than the fragment's argument.
        viewModel.buyDecoration(decorationInfo.dressType, decorationInfo.id)
    }

    private fun onDataLoaded(listResult: ListResult<DecorationInfo>) {
        rvDelegate.handleResult(listResult)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        if (isLoading) {
            dialogManager.showProgressDialog(mContext)
        } else {
            dialogManager.dismissDialog()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clears the pending decoration so a fans list opened later does not pick up an item from
        // a closed store page.
        EventBus.getDefault().removeStickyEvent(DecorationInfoEvent::class.java)
    }

    companion object {
        /**
         * The key must match the one read by dressTypeLazy.
         */
        fun newInstance(decorationType: Int): DecorationCommonFragment {
            val args = Bundle().apply {
                putInt("dressType", decorationType)
            }
            return DecorationCommonFragment().apply {
                arguments = args
            }
        }
    }
}
