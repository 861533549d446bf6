/*
 * Shows one member's gift income for a period. The header comes from the IncomeInfo passed in the
 * intent, and the gift rows come from IncomeDetailPresenter, which answers through showGiftList or
 * showLoadFailed. start packs the hall id, the member row and the dates as extras. onCreate reads
 * them back, fills the header, builds the row adapter and asks for the details of the member's
 * reciveUid.
 */
package com.pelmebex.moshen.module_hall.income;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.income.bean.IncomeGiftInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.module_hall.income.presenter.IncomeDetailPresenter;
import com.pelmebex.moshen.module_hall.income.view.IncomeView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.List;

/**
 * The gifts one hall member received in a period (a row of the hall's income statistics): each gift
 * with its count and the diamonds it brought.
 */
@PresenterClass(IncomeDetailPresenter.class)
public class IncomeDetailActivity extends BaseMvpActivity<IncomeView, IncomeDetailPresenter> implements IncomeView {

    private BaseQuickAdapter<IncomeGiftInfo, BaseViewHolder> adapter;

    /** An empty {@code endDate} asks for the single day {@code startDate}. */
    public static void start(Context context, long hallId, IncomeInfo info, String startDate, String endDate) {
        Intent intent = new Intent(context, IncomeDetailActivity.class);
        intent.putExtra("hallId", hallId);
        intent.putExtra("incomeInfo", info);
        intent.putExtra("startDate", startDate);
        intent.putExtra("endDate", endDate);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_income_detail);
        initWhiteTitleBar("收入明细");
        long hallId = getIntent().getLongExtra("hallId", 0);
        IncomeInfo info = (IncomeInfo) getIntent().getSerializableExtra("incomeInfo");
        String startDate = getIntent().getStringExtra("startDate");
        String endDate = getIntent().getStringExtra("endDate");
        // Without the member row there is nothing to show or query, so the screen closes before
        // any view is touched.
        if (info == null) {
            finish();
            return;
        }
        // The date line shows startDate alone when endDate is null or empty, and "startDate ~
        // endDate" otherwise. The totals are the diamond count with the unit string appended.
        ImageLoader.loadAvatarUrl(info.getAvatar(), findViewById(R.id.iv_avatar));
        ((TextView) findViewById(R.id.tv_nick)).setText(info.getNick());
        ((TextView) findViewById(R.id.tv_date)).setText(TextUtils.isEmpty(endDate) ? startDate : startDate + " ~ " + endDate);
        ((TextView) findViewById(R.id.tv_total)).setText(info.getTotalGoldNum() + getString(R.string.hall_income_unit_part_f));

        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Each row shows the gift's picture, its name, its count as "x" plus the number (e.g.
        // "x3"), and the diamonds it brought with the same unit.
        adapter = new BaseQuickAdapter<IncomeGiftInfo, BaseViewHolder>(R.layout.item_income_gift_part_f) {
            @Override
            protected void convert(BaseViewHolder helper, IncomeGiftInfo item) {
                ImageLoader.loadCover(mContext, item.getPicUrl(), helper.getView(R.id.iv_gift));
                helper.setText(R.id.tv_gift_name, item.getGiftName())
                        .setText(R.id.tv_gift_num, "x" + item.getGiftNum())
                        .setText(R.id.tv_gift_income, item.getTotalGoldNum() + getString(R.string.hall_income_unit_part_f));
            }
        };
        recyclerView.setAdapter(adapter);
        // When endDate is absent it goes out as "", the same single-day form that start accepts.
        getMvpPresenter().loadIncomeDetail(info.getReciveUid(), hallId, startDate, endDate == null ? "" : endDate);
    }

    @Override
    public void showGiftList(List<IncomeGiftInfo> incomeGiftInfos) {
        // setNewData runs before the status choice, so an empty or null list both clears the rows
        // and shows the no-data page.
        adapter.setNewData(incomeGiftInfos);
        if (incomeGiftInfos == null || incomeGiftInfos.isEmpty()) showNoData();
        else hideStatus();
    }

    @Override
    public void showLoadFailed(String msg) {
        // A failure shows the message and the no-data page, while the header stays filled from the
        // intent.
        toast(msg);
        showNoData();
    }
}
