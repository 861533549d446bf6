/*
 * Feeds a marquee view with mentoring result rows, each showing a master nickname, an apprentice
 * nickname and a notice. The adapter keeps its own list. setResults replaces that list and
 * notifies the marquee. The marquee then reads the count, creates rows through onCreateViewHolder
 * and fills them through onBindViewHolder by position.
 */
package com.pelmebex.moshen.mentoring_relationship.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelmebex.core.mentoring_relationship.bean.MentoringResultMarqueeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.marqueeview.BetterMarqueeView;

import java.util.ArrayList;
import java.util.List;

/**
 * 师徒结果跑马灯适配器
 */

public class MentoringResultMarqueeAdapter extends BetterMarqueeView.MarqueeAdapter<MentoringResultMarqueeAdapter.ResultViewHolder> {

    private List<MentoringResultMarqueeInfo> items;
    private Context context;
    public MentoringResultMarqueeAdapter(Context context){
        this.context=context;
        // Starting with an empty list means getItemCount returns 0 until setResults is first
        // called, so the marquee can query the adapter safely before any data arrives.
        items=new ArrayList<>();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onBindViewHolder(ResultViewHolder holder, int position) {
        MentoringResultMarqueeInfo info = items.get(position);
        holder.masterNameView.setText(info.getMasterNick());
        holder.apprenticeNameView.setText(info.getApprenticeNick());
        holder.noticeView.setText(info.getNotice());
    }

    @Override
    public ResultViewHolder onCreateViewHolder(ViewGroup parent) {
        // Passing the parent with attachToRoot false gives the row the parent's layout parameters
        // without adding it to the parent yet.
        return new ResultViewHolder(LayoutInflater.from(context).inflate(R.layout.item_mentoring_relationship_results_display, parent, false));
    }

    public void setResults(List<MentoringResultMarqueeInfo> results) {
        // The caller's entries are copied into the adapter's own list rather than kept by
        // reference. Later changes to the caller's list therefore don't reach the marquee until
        // setResults runs again. A null argument makes addAll throw after the clear, which leaves
        // the list empty.
        items.clear();
        items.addAll(results);
        notifyDataSetChanged();
    }

    class ResultViewHolder extends BetterMarqueeView.MarqueeViewHolder {
        TextView masterNameView;
        TextView apprenticeNameView;
        TextView noticeView;

        public ResultViewHolder(View itemView) {
            super(itemView);
            masterNameView = itemView.findViewById(R.id.tv_master_name);
            apprenticeNameView = itemView.findViewById(R.id.tv_apprentice_name);
            noticeView = itemView.findViewById(R.id.tv_notice);
        }


    }
}
