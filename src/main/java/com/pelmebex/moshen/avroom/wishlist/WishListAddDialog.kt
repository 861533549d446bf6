/*
 * A dialog that adds a wish item, or edits one passed in as an argument. The user picks a gift
 * type, then a gift from the config list for that type, then a quantity limited to that type's
 * range. The type and gift pickers are two lists that open from their headers, and opening one
 * closes the other. Choosing a type asks the shared activity view model for that type's list, and
 * the result arrives in onListLoaded, which sets the current gift and quantity. The current type
 * is kept only as the text of tvCurrType, and the quantity bounds are looked up from that text.
 */
package com.pelmebex.moshen.avroom.wishlist

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View

import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.room.wishlist.WishCreateItemInfo
import com.pelmebex.core.utils.toIntOrDef
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.base.Event
import com.pelmebex.moshen.binding.WishListCreateBinding
import com.pelmebex.xchat_android_library.utils.ToastUtils

class WishListAddDialog : BaseDialog<WishListCreateBinding>() {

    companion object {
        /**
         * typeValue, type and range are parallel: the same index gives a type's display name, its
         * level code and its quantity bounds.
         */
        private val typeValue = listOf("普通礼物", "中级礼物", "高级礼物")
        private val type = listOf("1", "2", "3")
        // Allowed quantity range (min, max) per gift type, same order as typeValue
        private val range = arrayOf(intArrayOf(10, 999), intArrayOf(10, 99), intArrayOf(1, 30))
        /**
         * Passing null means adding a new item. In that case editItemInfo reads back null and no
         * id is sent on confirm.
         */
        fun newInstance(editItemInfo: WishCreateItemInfo? = null): WishListAddDialog =
            WishListAddDialog().apply {
                arguments =
                    Bundle().apply { putSerializable("WishCreateItemInfo", editItemInfo) }
            }
    }

    private lateinit var typeAdapter: BaseQuickAdapter<String, BaseViewHolder>
    private lateinit var createAdapter: BaseQuickAdapter<WishCreateItemInfo, BaseViewHolder>
    /**
     * This stays null until a list loads with at least one gift. Confirm sends nothing while it is
     * null.
     */
    private var currentGift: WishCreateItemInfo? = null
    private val viewModel by activityViewModels<WishListViewModel>()
    private val editItemInfo: WishCreateItemInfo? by lazy {
        arguments?.getSerializable("WishCreateItemInfo") as? WishCreateItemInfo
    }
    // Keeps the edited item's target number until the user picks another type
    private var initNum = true

    @SuppressLint("SetTextI18n")
    override fun init() {
        binding.ivClose.setOnClickListener(this::onCloseClick)
        initTypeRV()
        initGiftRV()
        binding.tvConfirm.setOnClickListener(this::onConfirmClick)
        viewModel.itemAddedEvent.observe(this, Observer(this::onAddResult))
        binding.ivAdd.setOnClickListener(this::onPlusClick)
        binding.ivSub.setOnClickListener(this::onMinusClick)
    }

    private fun onAddResult(event: Event<Boolean>) {
        // Only content that getContentIfNotHandled still hands out and that equals true closes the
        // dialog. Null or false leaves it open.
        if (event.getContentIfNotHandled() == true) {
            dismissAllowingStateLoss()
            ToastUtils.show("添加成功!")
        }
    }

    private fun onPlusClick(v: View) {
        // Text that is empty or not a number counts as 0. Plus only caps the value at the maximum;
        // for the 10..999 type it turns 0 into 1.
        val count = binding.etNum.text.toString().toIntOrDef(0)
        binding.etNum.setText("${(count + 1).coerceAtMost(getMaxQuantity())}")
        // Replacing the text resets the caret, so it is moved back to the end.
        binding.etNum.setSelection(binding.etNum.length())
    }

    private fun onMinusClick(v: View) {
        val count = binding.etNum.text.toString().toIntOrDef(0)
        binding.etNum.setText("${(count - 1).coerceAtLeast(getMinQuantity())}")
        binding.etNum.setSelection(binding.etNum.length())
    }

    private fun onListLoaded(it: ListResult<WishCreateItemInfo>) {
        if (it.isSuccess) {
            // On the first load while editing, the edited gift and its target number are kept.
            // After any type change, initNum is false, so the first gift and the type's minimum
            // are used instead.
            currentGift = if (initNum && editItemInfo != null) {
                binding.etNum.setText(editItemInfo?.targetNum.toString())
                editItemInfo
            } else {
                binding.etNum.setText("${getMinQuantity()}")
                it.data?.getOrNull(0)
            }
            binding.tvCurrGift.text = currentGift?.giftName
            // The picker lists only the other gifts, matched by name, so the selected gift is not
            // offered again.
            createAdapter.setNewData(it.data?.filter {
                it.giftName != currentGift?.giftName
            })
        }
    }

    private fun initTypeRV() {
        typeAdapter =
            object : BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_wish_list_text) {
                override fun convert(helper: BaseViewHolder, item: String) {
                    helper.setText(R.id.tv_content, item)
                }
            }
        binding.rvType.layoutManager = LinearLayoutManager(context)
        binding.rvType.adapter = typeAdapter
        // The level code is mapped to its display name. A code not found in type gives -1, which
        // is raised to 0 and so falls back to the first type.
        val editType = editItemInfo?.level?.let {
            val index = type.indexOf(it).coerceAtLeast(0)
            typeValue[index]
        }
        binding.tvCurrType.text = editType ?: typeValue[0]
        // The picker always leaves out the type that is currently shown.
        typeAdapter.setNewData(typeValue.filter { it != binding.tvCurrType.text })
        typeAdapter.setOnItemClickListener { adapter, view, position ->
            val item = typeAdapter.getItem(position)
            if (item != null) {
                binding.tvCurrType.text = item
                binding.rvType.visibility = View.GONE
                typeAdapter.setNewData(typeValue.filter {
                    it != item
                })
                // The chosen name is mapped back to its level code through the shared index. The
                // list that comes back is applied in onListLoaded.
                viewModel.getWishConfigList(type[typeValue.indexOf(item)])
                initNum = false
            }
        }
        binding.llType.setOnClickListener {
            binding.rvType.apply {
                visibility =
                    if (visibility == View.VISIBLE) View.GONE else View.VISIBLE
            }
            binding.rvGift.visibility = View.GONE
        }
    }

    private fun initGiftRV() {
        createAdapter =
            object : BaseQuickAdapter<WishCreateItemInfo, BaseViewHolder>(R.layout.item_wish_list_text) {
                override fun convert(helper: BaseViewHolder, item: WishCreateItemInfo) {
                    helper.setText(R.id.tv_content, item.giftName)
                }
            }
        binding.rvGift.layoutManager = LinearLayoutManager(context)
        binding.rvGift.adapter = createAdapter
        createAdapter.setOnItemClickListener { adapter, view, position ->
            val item = createAdapter.getItem(position)
            if (item != null) {
                currentGift = item
                binding.tvCurrGift.text = item.giftName
                binding.rvGift.visibility = View.GONE
                // The picker is rebuilt from the last loaded list without the new selection. If
                // nothing is loaded, setNewData receives null.
                viewModel.wishCreateList.value?.data?.filter {
                    it.giftName != binding.tvCurrGift.text
                }.let {
                    createAdapter.setNewData(it)
                }
            }
        }
        binding.llGift.setOnClickListener {
            binding.rvGift.apply {
                visibility = if (visibility == View.VISIBLE) View.GONE else View.VISIBLE

            }
            binding.rvType.visibility = View.GONE
        }
        // A new item starts at the first type's code. An edited item starts at its own level.
        val level = editItemInfo?.level ?: type[0]
        viewModel.getWishConfigList(level)
        viewModel.wishCreateList.observe(this, Observer(this::onListLoaded))
    }

    /**
     * For example, when tvCurrType shows the third type, the range is 1..30.
     */
    private fun getMinQuantity() = range[typeValue.indexOf(binding.tvCurrType.text)][0]

    private fun getMaxQuantity() = range[typeValue.indexOf(binding.tvCurrType.text)][1]

    private fun onCloseClick(v: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClick(v: View) {
        val num = binding.etNum.text.toString().toIntOrDef(0)
        // Both bounds are inclusive. For the second type, 99 is accepted, while 100 shows a toast
        // that names the type and its range.
        if (num !in getMinQuantity()..getMaxQuantity()) {
            ToastUtils.show("${binding.tvCurrType.text.toString()}数量范围需为${getMinQuantity()}~${getMaxQuantity()}!")
        } else {
            // The gift id is sent together with the edited item's id, which is null when adding.
            // The dialog only closes later, through onAddResult.
            currentGift?.apply {
                viewModel.addWishItem(
                    giftId.toString(),
                    editItemInfo?.id,
                    num
                )
            }
        }
    }
}
