/*
 * Builds a new skill card from a card type id passed as the "item" extra. The card's property
 * entity is read from SkillPropertyStore if cached; otherwise it is fetched through SkillModel and
 * then cached. Either way it reaches SkillActivityPresenter through openEditor, which marks it
 * self-owned and editable. Type 3 cards first switch the layout to audio mode and wait for
 * recording and storage permission, closing the screen on denial. Back and title-bar navigation
 * open the presenter's save dialog, except for audio cards.
 */
package com.pelmebex.moshen.skill.activity

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.pelmebex.core.skill.entity.SkillPropertyEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingActivity
import com.pelmebex.moshen.binding.SkillEditBinding
import com.pelmebex.moshen.skill.property.SkillModel
import com.pelmebex.moshen.skill.property.SkillPropertyStore
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil

/** 添加技能界面 */
@LayoutId(R.layout.activity_skill_edit)
class AddSkillActivity : BaseBindingActivity<SkillEditBinding>() {

    /**
     * An id of 0 or below passed here opens an empty screen, since init loads only positive ids.
     */
    companion object Launcher { fun start(context: Context, item: Int) {
            val intent = Intent(context, AddSkillActivity::class.java)
            intent.putExtra("item", item)
            context.startActivity(intent)
        } }

    /**
     * Stays -1 until setupAudioMode copies the card type in, and onBackPressed reads it.
     */
    private var skillType = -1

    private lateinit var delegate: SkillActivityPresenter

    override fun init() {
        delegate = SkillActivityPresenter(this)
        initTitleBar("添加技能")
        mBinding.clickListener = this
        mBinding.cancelButton.visibility = View.GONE
        val item = intent?.getIntExtra("item", -1) ?: -1
        if (item > 0) { loadSkill(item) }
    }

    @SuppressLint("CheckResult")
    private fun loadSkill(item: Int) {
        // A cached entity is used as is, keeping the needBack and needTitle flags set when it was
        // first fetched.
        val entity = SkillPropertyStore.getInstance().getProperty(item)
        if (entity != null) {
            // For an audio card, the editor opens only once recording permission is granted.
            if (entity.type == 3) { setupAudioMode(entity)
                requestAudioPermission(entity)
            } else { openEditor(entity) }
        } else { SkillModel.getInstance().getCardInfo(item)
            .compose(bindToLifecycle())
            .subscribe({ onEntityLoaded(item, it) }, { onLoadError(it) }) }
    }

    /**
     * Audio cards get needBack and needTitle false and all others get true. The entity is cached
     * afterwards, so reopening the same item skips the network.
     */
    private fun onEntityLoaded(item: Int, entity: SkillPropertyEntity) {
        if (entity.type == 3) {
            setupAudioMode(entity)
            entity.needBack = false
            entity.needTitle = false
            requestAudioPermission(entity)
        } else { entity.needBack = true
            entity.needTitle = true
            openEditor(entity)
        }
        SkillPropertyStore.getInstance().putProperty(item, entity)
    }

    private fun onLoadError(e: Throwable) { e.printStackTrace();toast(e.message) }

    private fun openEditor(entity: SkillPropertyEntity) {
        entity.isSelf = true
        entity.isEdit = true
        delegate.showProperty(entity)
    }

    override fun onBackPressed() {
        // Only setupAudioMode sets skillType to 3, so audio cards close directly. Every other case
        // goes to the save dialog, including a card that is still loading.
        if (skillType == 3) { super.onBackPressed() } else { delegate.showSaveDialog() }
    }

    override fun onLeftClickListener() { delegate.showSaveDialog() }

    @SuppressLint("CheckResult")
    private fun requestAudioPermission(entity: SkillPropertyEntity) {
        checkPermission(Manifest.permission.RECORD_AUDIO, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            .subscribe { onPermissionResult(entity, it) }
    }

    private fun onPermissionResult(entity: SkillPropertyEntity, granted: Boolean) {
        // Denial shows a toast and closes the screen, so an audio card is not edited without
        // permission.
        if (granted) { openEditor(entity) } else { toast("请给予应用必要权限，让程序可正常工作。");finish() }
    }

    private fun setupAudioMode(entity: SkillPropertyEntity) {
        mBinding.contentLayout.setBackgroundResource(R.drawable.bg_skill_add_audio)
        mBinding.confirmButton.visibility = View.GONE
        // This is set before the permission request, so back handling already treats the screen as
        // audio mode while the prompt is up.
        skillType = entity.type
    }

    override fun setStatusBar() { super.setStatusBar();StatusBarUtil.transparencyBar(this);StatusBarUtil.StatusBarLightMode(this) }

    override fun needSteepStateBar(): Boolean { return true }

    override fun onClick(v: View?) { super.onClick(v)
        if (v != null && v.id == R.id.btn_save) { delegate.commitSkill() } }

}
