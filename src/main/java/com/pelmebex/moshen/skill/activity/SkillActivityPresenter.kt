/*
 * Drives the skill card screen of a binding activity whose layout holds a skillView. It sets the
 * title, maps property or record data onto that view through SkillEntityMapper, and triggers
 * loading or submitting through SkillDataDelegate. Each call builds a fresh delegate over the same
 * view and activity, so no delegate state carries between calls. The only state kept is one
 * confirm dialog, set up once at construction and reused by showSaveDialog.
 */
package com.pelmebex.moshen.skill.activity

import com.pelmebex.core.skill.entity.SkillPropertyEntity
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingActivity
import com.pelmebex.moshen.binding.SkillEditBinding
import com.pelmebex.moshen.skill.SkillDataDelegate
import com.pelmebex.moshen.skill.SkillEntityMapper
import com.pelmebex.moshen.ui.widget.dialog.OkCancelDialog

class SkillActivityPresenter(private val activity: BaseBindingActivity<SkillEditBinding>) {
    /**
     * Configured once in init and reused. Ok closes the whole activity, while Cancel only closes
     * the dialog.
     */
    private val dialog = OkCancelDialog(activity)

    init {
        dialog.setOkText("是")
        dialog.setCancelText("否")
        dialog.setMessage(activity.resources.getString(R.string.tip_save_skill))
        dialog.setListener(object : OkCancelDialog.OkCancelListener {
            override fun onOk() {
                activity.finish()
                dialog.dismiss()
            }

            override fun onCancel() {
                dialog.dismiss()
            }
        })
    }

    fun initTitle() {
        activity.initTitleBar("技能卡")
    }

    fun loadSkills() {
        val skillCardView = activity.binding.skillView
        val delegate = SkillDataDelegate(skillCardView, activity)
        // Loading goes through deleteSkill(true) on a new delegate rather than through a separate
        // load call.
        delegate.deleteSkill(true)
    }

    fun showSaveDialog() {
        // Dismissing first means a second call while the dialog is open shows it again instead of
        // stacking another show.
        if (dialog.isShowing) {
            dialog.dismiss()
        }
        dialog.show()
    }

    fun commitSkill() {
        val skillCardView = activity.binding.skillView
        val delegate = SkillDataDelegate(skillCardView, activity)
        delegate.submit()

    }

    fun showProperty(entity: SkillPropertyEntity) {
        // A delegate is attached only when the entity is both editable and the user's own;
        // otherwise the mapper gets null, the same as in showRecord below.
        val delegate =
            if (entity.isEdit && entity.isSelf) SkillDataDelegate(
                activity.binding.skillView,
                activity
            ) else null
        val attribute = SkillEntityMapper.toAttributesFromProperty(entity, delegate)
        activity.binding.skillView.bind(attribute)
    }

    fun showRecord(entity: SkillRecordEntity) {
        val delegate =
            if (entity.isEdit && entity.isSelf) SkillDataDelegate(
                activity.binding.skillView,
                activity
            ) else null
        val attribute = SkillEntityMapper.toAttributesFromRecord(entity, delegate)
        activity.binding.skillView.bind(attribute)
    }

    companion object {
    }
}
