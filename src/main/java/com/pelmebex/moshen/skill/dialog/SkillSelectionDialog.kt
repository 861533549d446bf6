/*
 * Bottom sheet that lets the user pick values of one property in a two-column grid and returns
 * them on confirm. Taps only change the selection inside SkillSelectionAdapter; nothing reaches
 * the callback until the confirm button is pressed.
 */
package com.pelmebex.moshen.skill.dialog

import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import com.pelmebex.core.skill.entity.PropDictVo
import com.pelmebex.core.skill.entity.PropsEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.binding.AddSkillItemDialogBinding
import com.pelmebex.moshen.dialog.BaseBindingDialog
import com.pelmebex.moshen.skill.adapter.SkillSelectionAdapter
import com.pelmebex.moshen.skill.decoration.SpacingDecoration
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil
import com.pelmebex.xchat_android_library.annotation.LayoutId

@LayoutId(R.layout.dialog_add_skill_item)
class SkillSelectionDialog(context: Context, private val props: PropsEntity?, private val callback: (List<PropDictVo>) -> Unit) :
    BaseBindingDialog<AddSkillItemDialogBinding>(context) {

    private lateinit var adapter: SkillSelectionAdapter

    override fun init() {
        // Unlike AddSkillDialog, size and gravity are set here in init: full width, 406 dp tall,
        // at the bottom.
        width = DensityUtil.getScreenWidth(context)
        height = DensityUtil.dpToPx(context, 406.0)
        gravity = Gravity.BOTTOM
        binding.skillTitleText.visibility = View.VISIBLE
        binding.skillTitleText.text = props?.propVal ?: ""
        // With no props, the mode falls back to 0 (single choice) and the limit to -1, which the
        // adapter treats as unlimited.
        adapter = SkillSelectionAdapter(context, props?.state ?: 0, props?.checkLimitNum ?: -1)
        adapter.setOnItemClickListener { _, _, position ->
            adapter.clickItem(position)
        }

        binding.skillList.layoutManager = GridLayoutManager(context, 2)
        binding.skillList.addItemDecoration(SpacingDecoration(context, 30, 15))
        binding.skillList.adapter = adapter
        // Data is set after the adapter is attached, so items already marked selected in
        // propDictVos show as chosen.
        adapter.setNewData(props?.propDictVos)

        binding.confirmButton.setOnClickListener {
            // Passes whatever is selected at that moment, which may be an empty list.
            callback.invoke(adapter.getSelectedItems())
            dismissSafely()
        }

    }


}
