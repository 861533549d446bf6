/*
 * A bottom-anchored, full-width dialog with two radio groups. Confirming reports the checked
 * choices to the listener as a pair of integer codes and then closes it. Tapping imageView closes
 * it without reporting anything.
 */
package com.pelmebex.moshen.room_chat.fragment

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.NewbieFilterBinding

class ChatFilterDialog : BaseDialog<NewbieFilterBinding>() {

    companion object {
        @JvmStatic
        fun newInstance(): ChatFilterDialog {
            return ChatFilterDialog()
        }
    }

    /**
     * Receives (first-group code, second-group code) and is set through setOnFilterListener; while
     * it is null, confirming only dismisses.
     */
    private var filterListener: ((Int, Int) -> Unit)? = null

    private fun onCancelClicked(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onConfirmClicked(view: View) {
        // Each group maps its two listed buttons to 1 and 2, and anything else, including nothing
        // checked, to 0. For example, rb_gender_female with rb_hello_already yields (2, 1).
        filterListener?.invoke(
            when (binding.groupOne.checkedRadioButtonId) {
                R.id.rb_gender_male -> 1
                R.id.rb_gender_female -> 2
                else -> 0
            },
            when (binding.groupTwo.checkedRadioButtonId) {
                R.id.rb_hello_already -> 1
                R.id.rb_hello_no -> 2
                else -> 0
            }
        )
        dismissAllowingStateLoss()
    }

    override var gravity: Int = Gravity.BOTTOM

    override var width: Int = ViewGroup.LayoutParams.MATCH_PARENT

    fun setOnFilterListener(onFilterListener: (Int, Int) -> Unit): ChatFilterDialog {
        filterListener = onFilterListener
        return this
    }

    override fun init() {
        binding.imageView.setOnClickListener(::onCancelClicked)
        binding.titleText.setOnClickListener(::onConfirmClicked)
    }
}
