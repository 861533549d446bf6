/*
 * Edits an existing skill record chosen by the "record_id" extra. init wires up the presenter and
 * loads the record through SkillModel. A progress dialog shows from subscription until either
 * callback dismisses it. The loaded record is marked self-owned and editable before the presenter
 * shows it. Back and the title's left button both open the presenter's save dialog, save commits,
 * and delete asks for confirmation first.
 */
package com.pelmebex.moshen.skill.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.View
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingActivity
import com.pelmebex.moshen.binding.SkillEditBinding
import com.pelmebex.moshen.skill.property.SkillModel
import com.pelmebex.moshen.ui.widget.dialog.OkCancelDialog
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil
import io.reactivex.disposables.Disposable

@LayoutId(R.layout.activity_skill_edit)
class EditSkillActivity : BaseBindingActivity<SkillEditBinding>() {

    companion object Launcher { fun start(context: Context, recordId: Int) {
            val intent = Intent(context, EditSkillActivity::class.java)
            intent.putExtra("record_id", recordId)
            context.startActivity(intent)
        } }

    private var recordId = -1

    private var deleteDialog: OkCancelDialog? = null

    private lateinit var mDelegate: SkillActivityPresenter

    override fun init() { mBinding.clickListener = this
        mDelegate = SkillActivityPresenter(this)
        mDelegate.initTitle()
        recordId = intent?.getIntExtra("record_id", -1) ?: -1
        // Record id 0 is loaded; only a missing extra, read as -1, skips loading.
        if (recordId >= 0) { loadData() }
    }

    override fun onBackPressed() { mDelegate.showSaveDialog() }

    override fun onLeftClickListener() { mDelegate.showSaveDialog() }

    @SuppressLint("CheckResult")
    private fun loadData() { SkillModel.getInstance().getSkillDetail(recordId)
            .compose(bindToLifecycle())
            .doOnSubscribe { showLoading(it) }
            .subscribe({ onRecordLoaded(it) }, { onLoadError(it) })
    }

    private fun showLoading(disposable: Disposable) { dialogManager.showProgressDialog(this) }

    private fun onRecordLoaded(entity: SkillRecordEntity) { entity.isSelf = true
        entity.isEdit = true
        mDelegate.showRecord(entity)
        // Dismissed once the presenter has the record. onLoadError dismisses it too, so the
        // progress dialog closes whether the request succeeds or fails.
        dialogManager.dismissDialog()
    }

    private fun onLoadError(e: Throwable) { e.printStackTrace();toast(e.message)
        dialogManager.dismissDialog()
    }

    override fun setStatusBar() { super.setStatusBar();StatusBarUtil.transparencyBar(this);StatusBarUtil.StatusBarLightMode(this) }

    override fun needSteepStateBar(): Boolean { return true }

    /**
     * Clicks on any other view are ignored.
     */
    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_save -> mDelegate.commitSkill()
            R.id.btn_delete -> showDeleteDialog()
        }
    }

    /**
     * The dialog and its listener are built once and later taps reuse them. A dialog that is
     * already showing is dismissed before show is called again.
     */
    private fun showDeleteDialog() {
        if (deleteDialog == null) { deleteDialog = OkCancelDialog(this)
            deleteDialog!!.setMessage(this.resources.getString(R.string.tip_delete_skill))
            deleteDialog?.setListener(object : OkCancelDialog.OkCancelListener {
                override fun onCancel() { deleteDialog?.dismiss() }
                override fun onOk() { mDelegate.loadSkills()
                    deleteDialog?.dismiss()
                }
            })
        }
        if (deleteDialog?.isShowing == true) { deleteDialog?.dismiss() }
        deleteDialog?.show()
    }
}
