/*
 * Shows a skill record read-only. It loads the record named by the "record_id" extra through
 * SkillModel, marks it neither self-owned nor editable, and hands it to SkillActivityPresenter.
 * Both action buttons are hidden, and no click or back handling is overridden, so the screen only
 * displays. A progress dialog shows from subscription until success or error dismisses it.
 */
package com.pelmebex.moshen.skill.activity

import android.annotation.SuppressLint
import android.view.View
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingActivity
import com.pelmebex.moshen.binding.SkillEditBinding
import com.pelmebex.moshen.skill.property.SkillModel
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil
import io.reactivex.disposables.Disposable

@LayoutId(R.layout.activity_skill_edit)
class SkillDetailActivity : BaseBindingActivity<SkillEditBinding>() {

    companion object

    private var recordId = -1

    private lateinit var mDelegate: SkillActivityPresenter

    override fun init() {
        mDelegate = SkillActivityPresenter(this)
        mDelegate.initTitle()
        mBinding.confirmButton.visibility = View.GONE
        mBinding.cancelButton.visibility = View.GONE
        recordId = intent?.getIntExtra("record_id", -1) ?: -1
        // As in EditSkillActivity, id 0 loads and a missing extra, read as -1, does not.
        if (recordId >= 0) { loadData() }
    }

    @SuppressLint("CheckResult")
    private fun loadData() { SkillModel.getInstance().getSkillDetail(recordId)
            .compose(bindToLifecycle())
            .doOnSubscribe { showLoading(it) }
            .subscribe({ onRecordLoaded(it) }, { onLoadError(it) })
    }

    private fun showLoading(disposable: Disposable) { dialogManager.showProgressDialog(this) }

    /**
     * Unlike EditSkillActivity, the record is flagged as neither own nor editable for the
     * presenter.
     */
    private fun onRecordLoaded(entity: SkillRecordEntity) { entity.isSelf = false
        entity.isEdit = false
        mDelegate.showRecord(entity)
        dialogManager.dismissDialog()
    }

    private fun onLoadError(e: Throwable) { e.printStackTrace();toast(e.message)
        dialogManager.dismissDialog()
    }

    override fun setStatusBar() { super.setStatusBar();StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean { return true }

}
