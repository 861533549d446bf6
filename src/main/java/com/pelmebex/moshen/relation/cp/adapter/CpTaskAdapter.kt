/*
 * Binds each Task row with its title, description, a progress count such as "3/5" for currentVal 3
 * and taskNeedVal 5, and a two-way status label. The status view's enabled flag follows
 * isComplete, and a null item leaves the row untouched.
 */
package com.pelmebex.moshen.relation.cp.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.relation.cp.Task
import com.pelmebex.moshen.R

class CpTaskAdapter : BaseQuickAdapter<Task, BaseViewHolder>(R.layout.item_cp_task) {

    override fun convert(helper: BaseViewHolder, item: Task?) {
        item?.run {
            helper.setText(R.id.tv_task_title, this.taskDesc)
            helper.setText(R.id.tv_task_desc, this.taskSecretDesc)
            helper.setText(R.id.tv_task_completed, "${this.currentVal}/${this.taskNeedVal}")
            helper.setText(R.id.tv_task_status, if (this.isComplete) "已完成" else "待完成")
            helper.getView<TextView>(R.id.tv_task_status).isEnabled = this.isComplete
        }
    }

}
