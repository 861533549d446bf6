/*
 * One period's page of single-room income rows. The host creates it with newInstance, sets a
 * TotalListener, then calls loadIncome with the dates. The presenter answers through
 * showSingleRoomIncome or showLoadFailed, which fill the list and pass the total to the listener.
 * The clan and hall ids live only in the arguments bundle.
 */
package com.pelmebex.moshen.module_hall.income;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.pelmebex.core.module_hall.income.bean.SingleRoomIncomeInfo;
import com.pelmebex.core.module_hall.income.bean.SingleRoomTotalIncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.module_hall.income.presenter.SingRoomIncomeFragmentPresenter;
import com.pelmebex.moshen.module_hall.income.view.SingleRoomIncomeView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

/**
 * One period's single-room income of a clan's or a hall's rooms: each room owner with the room's
 * and the anchor's diamonds. The total goes to the listener.
 */
@PresenterClass(SingRoomIncomeFragmentPresenter.class)
public class SingleRoomIncomeFragment extends BaseMvpFragment<SingleRoomIncomeView, SingRoomIncomeFragmentPresenter>
        implements SingleRoomIncomeView {

    /** Receives the period's total, and 0 on failure. */
    public interface TotalListener {
        void onTotalChanged(double total);
    }

    private BaseQuickAdapter<SingleRoomIncomeInfo, BaseViewHolder> adapter;
    private TotalListener totalListener;

    /**
     * The ids sit in the arguments, so they come back when the system recreates the fragment.
     */
    public static SingleRoomIncomeFragment newInstance(long clanId, long hallId) {
        SingleRoomIncomeFragment fragment = new SingleRoomIncomeFragment();
        Bundle arg = new Bundle();
        arg.putLong("clanId", clanId);
        arg.putLong("hallId", hallId);
        fragment.setArguments(arg);
        return fragment;
    }

    /**
     * The listener is only kept in a field, and without one the totals are simply not reported.
     */
    public void setTotalListener(TotalListener totalListener) {
        this.totalListener = totalListener;
    }

    /** Dates as "yyyy-MM-dd". */
    public void loadIncome(String startDate, String endDate) {
        // requireArguments throws if arguments were never set, so the fragment must come from
        // newInstance. Both ids go to the presenter as decimal strings, e.g. 0 as "0".
        Bundle arg = requireArguments();
        getMvpPresenter().loadSingleRoomIncome(String.valueOf(arg.getLong("clanId")), String.valueOf(arg.getLong("hallId")),
                startDate, endDate);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_day_income;
    }

    @Override
    public void onFindViews() {
        RecyclerView recyclerView = mView.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        // Each row shows the avatar, the nick, "ID:" with the erbanNo, and the room's and the
        // anchor's diamond numbers placed into their format strings.
        adapter = new BaseQuickAdapter<SingleRoomIncomeInfo, BaseViewHolder>(R.layout.item_single_room_income_part_f) {
            @Override
            protected void convert(BaseViewHolder helper, SingleRoomIncomeInfo item) {
                ImageLoader.loadAvatarUrl(item.getAvatar(), helper.getView(R.id.iv_avatar));
                helper.setText(R.id.tv_nick, item.getNick())
                        .setText(R.id.tv_erban_no, "ID:" + item.getErbanNo())
                        .setText(R.id.tv_room_income, getString(R.string.single_room_income_part_f, item.getRoomDiamondNum()))
                        .setText(R.id.tv_anchor_income, getString(R.string.single_room_anchor_income_part_f, item.getAnchorDiamondNum()));
            }
        };
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {
    }

    @Override
    public void showSingleRoomIncome(SingleRoomTotalIncomeInfo info) {
        // The total goes out before the rows change, even when the list is empty.
        if (totalListener != null) totalListener.onTotalChanged(info.getTotalDiamond());
        adapter.setNewData(info.getIncomes());
        if (info.getIncomes() == null || info.getIncomes().isEmpty()) showNoData("暂无数据");
        else hideStatus();
    }

    @Override
    public void showLoadFailed(String msg) {
        // On failure the listener gets 0 and the rows are cleared, so nothing from an earlier
        // period stays on screen.
        if (totalListener != null) totalListener.onTotalChanged(0);
        adapter.setNewData(null);
        showNoData("暂无数据");
    }
}
