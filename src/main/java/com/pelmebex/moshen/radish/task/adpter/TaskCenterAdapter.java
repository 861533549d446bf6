/*
 * Binds each TaskInfo to an item_task row: name, description, a status button whose text,
 * background, colour and clickability depend on the task status, and an optional prize icon with a
 * count. Taps on the status button reach whoever registers BaseQuickAdapter's item-child click
 * listener. Rows are recycled, so each branch sets visibility and clickability explicitly instead
 * of relying on the previous binding.
 */
package com.pelmebex.moshen.radish.task.adpter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.radish.task.bean.TaskInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.image.ImageLoader;

public class TaskCenterAdapter extends BaseQuickAdapter<TaskInfo, BaseViewHolder> {

    /**
     * Used to resolve colours and to load prize icons.
     */
    private Context context;

    public TaskCenterAdapter(Context context) {
        super(R.layout.item_task);
        this.context = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskInfo taskInfo) {
        helper.setText(R.id.tv_task_name, taskInfo.getName());
        helper.setText(R.id.tv_task_desc, taskInfo.getDescription());
        TextView tvOperation = helper.getView(R.id.tv_operation_status);
        // Registers the status button as a child-click target so taps are forwarded with the row
        // position.
        helper.addOnClickListener(R.id.tv_operation_status);
        // Reset on every bind because a recycled row may still be unclickable from a received
        // task, or from the fragment disabling it during a claim.
        tvOperation.setClickable(true);
        // 2: prize received, 1: finished but not received, otherwise unfinished
        if (taskInfo.getStatus() == TaskInfo.STATUS_HAS_RECEIVED) {
            tvOperation.setText(R.string.task_done);
            tvOperation.setBackgroundResource(R.drawable.icon_task_has_received);
            tvOperation.setTextColor(context.getResources().getColor(R.color.color_B3B3B3));
            tvOperation.setClickable(false);
        } else {
            // Finished but not claimed: a clickable "receive" button in white text.
            if (taskInfo.getStatus() == TaskInfo.STATUS_FINISHED_NOT_RECEIVE) {
                tvOperation.setText(R.string.task_receive);
                tvOperation.setBackgroundResource(R.drawable.icon_task_finished_not_receive);
                tvOperation.setTextColor(context.getResources().getColor(R.color.white));
            } else {
                // Any other status value, not only the unfinished constant, gets the go-to-finish
                // style.
                tvOperation.setText(R.string.task_go_to_finish);
                tvOperation.setBackgroundResource(R.drawable.icon_task_un_finish);
                tvOperation.setTextColor(context.getResources().getColor(R.color.white));
            }
        }

        ImageView ivPrizeIcon = helper.getView(R.id.iv_prize_icon);
        // INVISIBLE rather than GONE keeps the icon's space, so rows with and without an icon line
        // up.
        if (TextUtils.isEmpty(taskInfo.getPrizeIcon())) {
            ivPrizeIcon.setVisibility(View.INVISIBLE);
        } else {
            ivPrizeIcon.setVisibility(View.VISIBLE);
            ImageLoader.loadOriginal(context, taskInfo.getPrizeIcon(), ivPrizeIcon);
        }

        TextView tvPrizeNum = helper.getView(R.id.tv_prize_num);
        // A count of 5 shows as "x5"; zero or negative counts hide the text but keep its space.
        if (taskInfo.getPrizeNum() > 0) {
            tvPrizeNum.setVisibility(View.VISIBLE);
            tvPrizeNum.setText("x" + taskInfo.getPrizeNum());
        } else {
            tvPrizeNum.setVisibility(View.INVISIBLE);
        }
    }

}
