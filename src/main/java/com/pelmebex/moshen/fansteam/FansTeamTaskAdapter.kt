/*
 * Binds each fans-team task row to its title, description, icon, and a status label. The label has
 * two styles: grey for tasks that are finished or have zero progress, and pink with white text for
 * tasks under way.
 */
package com.pelmebex.moshen.fansteam

import android.graphics.Color
import android.widget.ImageView
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.pelmebex.core.fansteam.FansTeamTaskInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.image.loadUrl

class FansTeamTaskAdapter
    : BaseQuickAdapter<FansTeamTaskInfo, BaseViewHolder>(R.layout.item_fans_team_task) {

    override fun convert(helper: BaseViewHolder, item: FansTeamTaskInfo) {
        helper.setText(R.id.tv_task_title, item.taskName)
                .setText(R.id.tv_task_desc, item.taskDesc)
        val taskStatus = helper.getView<TextView>(R.id.tv_task_status)
        val taskStatusString: String
        // Examples: if `isFinished` is true, the label is grey and reads "已完成". If it is
        // unfinished with `awardVal` 0 and `totalNum` 3, the label is grey and reads "0/3". If
        // `awardVal` is 2 and `totalNum` is 5, the label is pink and reads "2/5".
        if (item.isFinished || item.awardVal == 0) { // 完成/没有任务
            // Both branches set the background and the text colour on every bind, so a recycled
            // row never keeps the style of an earlier task.
            taskStatus.setBackgroundResource(R.drawable.shape_f4f4f4_radius_4dp)
            taskStatus.setTextColor(Color.parseColor("#FF999999"))
            taskStatusString = if (item.isFinished) "已完成"
            else "${item.awardVal}/${item.totalNum}"
        } else { // 待完成
            taskStatus.setBackgroundResource(R.drawable.shape_ff4e7f_radius_4dp)
            taskStatus.setTextColor(Color.WHITE)
            taskStatusString = "${item.awardVal}/${item.totalNum}"
        }
        taskStatus.text = taskStatusString
        val logo = helper.getView<ImageView>(R.id.iv_task_logo)
        logo.loadUrl(item.icon)
    }
}
