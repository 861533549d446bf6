/*
 * Shows a clan's income rows for a date range and reports the range total to an optional listener.
 * The host calls loadIncome, and the presenter answers through showClanTotal or showLoadFailed;
 * each of these updates the total and refills or empties the adapter. The clan id comes from the
 * "clanId" argument set by newInstance, and the adapter's mode comes from the optional
 * "flag_is_clan" argument.
 */
package com.pelmebex.moshen.module_hall.income;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.pelmebex.core.module_hall.income.bean.ClanTotalIncomeInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.module_hall.income.adapter.ClanIncomeAdapter;
import com.pelmebex.moshen.module_hall.income.presenter.ClanIncomeFragmentPresenter;
import com.pelmebex.moshen.module_hall.income.view.ClanIncomeView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

@PresenterClass(ClanIncomeFragmentPresenter.class)
public class ClanIncomeFragment extends BaseMvpFragment<ClanIncomeView, ClanIncomeFragmentPresenter> implements ClanIncomeView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;
    Unbinder unbinder;
    /**
     * Read from the arguments on each loadIncome call rather than when the fragment is created.
     */
    private long clanId;
    private ClanIncomeAdapter adapter;
    /**
     * Optional; notifyTotal skips the call when no listener is set.
     */
    private ClanTotalListener totalListener;

    public static ClanIncomeFragment newInstance(long clanId) {
        ClanIncomeFragment fragment = new ClanIncomeFragment();
        Bundle arg = new Bundle();
        arg.putLong("clanId", clanId);
        fragment.setArguments(arg);
        return fragment;
    }

    private void notifyTotal(double total) {
        if (totalListener != null) {
            totalListener.onTotalChanged(total);
        }
    }

    public void setTotalListener(ClanTotalListener totalListener) {
        this.totalListener = totalListener;
    }

    public void loadIncome(String startDate, String endDate) {
        // requireArguments throws if the fragment has no arguments, for example when it was built
        // with the plain constructor instead of newInstance.
        clanId = requireArguments().getLong("clanId");
        getMvpPresenter().loadClanIncome(clanId, startDate, endDate);
    }

    @Override
    public void showLoadFailed(String msg) {
        // A failure shows the no-data state with a zero total and an empty list, the same as a
        // successful answer with no rows.
        showNoData("暂无数据");
        notifyTotal(0);
        adapter.setNewData(null);
    }

    @Override
    public void showClanTotal(ClanTotalIncomeInfo data) {
        notifyTotal(data.getTotal());
        // A null or empty income list empties the adapter and shows no-data, but the reported
        // total still comes from the response.
        if (!CollectionUtils.isEmpty(data.getIncome())) {
            hideStatus();
            adapter.setNewData(data.getIncome());
        } else {
            adapter.setNewData(null);
            showNoData("暂无数据");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        super.onCreateView(layoutInflater, viewGroup, bundle);
        // Binds after the base class has created mView; onDestroyView unbinds so the fragment does
        // not keep recyclerView after its view is gone.
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_day_income;
    }

    @Override
    public void onFindViews() {
        // "flag_is_clan" defaults to true, and newInstance never sets it, so a fragment made there
        // uses the clan mode unless the caller adds the flag.
        adapter = new ClanIncomeAdapter(requireArguments().getBoolean("flag_is_clan", true));
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {

    }

    public interface ClanTotalListener {
        void onTotalChanged(double total);
    }
}
