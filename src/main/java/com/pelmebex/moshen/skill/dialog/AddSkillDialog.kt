/*
 * Bottom sheet that lists skill types in two columns; tapping one hands it to the callback and
 * closes the dialog. Size and position are set in the constructor, while init builds the list once
 * the binding exists.
 */
package com.pelmebex.moshen.skill.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.pelmebex.core.skill.entity.SkillTypeEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.AddSkillItemDialogBinding
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.skill.adapter.AddSkillCardAdapter
import com.pelmebex.moshen.skill.decoration.SpacingDecoration
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil
import com.pelmebex.xchat_android_library.annotation.LayoutId

@LayoutId(R.layout.dialog_add_skill_item)
class AddSkillDialog(context: Context, private val data: List<SkillTypeEntity>, private val callback: (SkillTypeEntity) -> Unit) :
    BaseBindingDialog<AddSkillItemDialogBinding>(context) {
    private lateinit var adapter: AddSkillCardAdapter

    init {
        // The dialog spans the full screen width, is 366 dp tall and sits at the bottom.
        width = DensityUtil.getScreenWidth(context)
        height = DensityUtil.dpToPx(context, 366.0)
        gravity = Gravity.BOTTOM
    }

    override fun init() {
        // The confirm button is hidden because a tap alone completes the choice.
        binding.confirmButton.visibility = View.GONE
        binding.skillList.layoutManager = GridLayoutManager(context, 2)
        // Puts 26 dp above position 1 and 15 dp below every item but the last.
        binding.skillList.addItemDecoration(SpacingDecoration(context, 26, 15))
        adapter = AddSkillCardAdapter()
        adapter.setOnItemClickListener { _, _, position ->
            val item = adapter.getItem(position)!!
            // The callback runs before the dialog is dismissed.
            callback.invoke(item)
            dismissSafely()
        }
        adapter.setNewData(data)
        binding.skillList.adapter = adapter
    }
}
