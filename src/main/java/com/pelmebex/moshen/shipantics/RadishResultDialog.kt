/*
 * Shows the prizes of an OpenBoxResult as a list of name*count labels with images, and the whole
 * dialog fades in. A special background is used when the result is flagged special. newInstance
 * stores the result under the "openBoxResult" key, and the lazy property reads it back on first
 * use in init, so the key must match in both places.
 */
package com.pelmebex.moshen.shipantics

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.RadishResultBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.image.loadUrl
import com.pelmebex.treasure_box.bean.OpenBoxResult
import com.pelmebex.treasure_box.bean.PrizeInfo
import kotlin.math.min

class RadishResultDialog : BaseDialog<RadishResultBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(openBoxResult: OpenBoxResult): RadishResultDialog {
            val bundle = Bundle()
            bundle.putSerializable("openBoxResult", openBoxResult)
            val dialog = RadishResultDialog()
            dialog.arguments = bundle
            return dialog
        }
    }

    private val _openBoxResult: OpenBoxResult by lazy {
        // Throws if the dialog was created without this argument, because the value is unwrapped
        // with !!.
        requireArguments().getSerializable("openBoxResult")!! as OpenBoxResult
    }

    private lateinit var rvDelegate: RecyclerListHelper<PrizeInfo>

    private fun onCloseClicked(view: View) {
        dismissAllowingStateLoss()
    }

    override fun init() {
        // A single prize gets a linear list. Otherwise the prizes go in a vertical grid with
        // min(5, count) columns, where a null list counts as 5 and an empty one is raised to 1
        // column. For example, 3 prizes give 3 columns and 8 prizes give 5.
        rvDelegate = RecyclerListHelper.Builder<PrizeInfo>()
            .setAdapter(object :
                BaseQuickAdapter<PrizeInfo, BaseViewHolder>(R.layout.item_radish_result) {
                override fun convert(helper: BaseViewHolder, item: PrizeInfo) {
                    helper.setText(R.id.tv_gift_name, "${item.prizeName}*${item.prizeNum}")
                    helper.getView<ImageView>(R.id.iv_gift).loadUrl(item.prizeImgUrl)
                }
            })
            .setLayoutManager(
                if (_openBoxResult.prizeItemList?.size == 1)
                    LinearLayoutManager(context)
                else
                    GridLayoutManager(
                        context,
                        min(5, _openBoxResult.prizeItemList?.size ?: 5).coerceAtLeast(1),
                        RecyclerView.VERTICAL,
                        false
                    )
            )
            .setRecyclerView(binding.recyclerView)
            .build()
        // setData receives prizeItemList as it is, null included.
        rvDelegate.setData(_openBoxResult.prizeItemList)
        if (_openBoxResult.isSpecialStatus) {
            binding.root.setBackgroundResource(R.drawable.pull_radish_result_bg_special)
        }
        binding.closeButton.setOnClickListener(::onCloseClicked)
        // The root starts fully transparent so that the 500 ms animation below fades the whole
        // dialog in.
        binding.root.alpha = 0f
        binding.root.animate().alpha(1f).setDuration(500L).start()
    }
}
