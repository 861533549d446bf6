/*
 * Lists a hall's income for one day or for a date range and reports the total to an optional
 * listener. onInitArguments reads "dayType" and "hallId" into fields. The host then calls
 * loadIncome, which stores the dates and asks IncomePresenter for data; the answer returns through
 * showIncomeTotal or showLoadFailed. Tapping a row's child view opens IncomeDetailActivity with
 * the stored hall and dates, so the detail screen matches the loaded range.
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

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.module_hall.income.bean.IncomeInfo;
import com.pelmebex.core.module_hall.income.bean.IncomeTotalInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.module_hall.income.adapter.IncomeAdapter;
import com.pelmebex.moshen.module_hall.income.presenter.IncomePresenter;
import com.pelmebex.moshen.module_hall.income.view.IncomeTotalView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.List;

@PresenterClass(IncomePresenter.class)
public class DayIncomeFragment extends BaseMvpFragment<IncomeTotalView, IncomePresenter> implements IncomeTotalView {
    @BindView(R.id.recycler_view)
    RecyclerView recyclerView;

    Unbinder unbinder;
    /**
     * 1 means a range query that sends both dates; any other value sends only the start date, with
     * an empty end date.
     */
    private int dayType;

    private IncomeAdapter adapter;
    private long hallId;
    /**
     * Empty until loadIncome runs; these values are passed on to the detail screen, so a tap
     * before any load sends empty dates.
     */
    private String startDate = "";
    private String endDate = "";

    public static DayIncomeFragment newInstance(long hallId, int dayType) {
        DayIncomeFragment frg = new DayIncomeFragment();
        Bundle arg = new Bundle();
        arg.putInt("dayType", dayType);
        arg.putLong("hallId", hallId);
        frg.setArguments(arg);
        return frg;
    }

    private DayTotalListener listener;

    private void notifyTotal(long total) {
        if (listener != null) {
            listener.onTotalChanged(total);
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_day_income;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        return mView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }

    @Override
    public void onFindViews() {
        // The adapter starts with no data; rows arrive later through showIncomeTotal.
        adapter = new IncomeAdapter(mContext, null);
        recyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        adapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
                List<IncomeInfo> dataList = DayIncomeFragment.this.adapter.getData();
                // position indexes the adapter's current data; the size check ignores clicks while
                // the list is empty.
                if (dataList.size() > 0) {
                    IncomeInfo itemData = dataList.get(position);
                    // Mirrors loadIncome: with dayType 1 the detail screen gets the stored range,
                    // otherwise its end date is left empty.
                    if (dayType == 1) {
                        IncomeDetailActivity.start(mContext, hallId, itemData, startDate, endDate);
                    } else {
                        IncomeDetailActivity.start(mContext, hallId, itemData, startDate, "");
                    }

                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onInitArguments(Bundle arguments) {
        // Missing keys default to 0, so dayType 0 selects the single-date path and hallId 0 is
        // what detail screens receive.
        if (arguments != null) {
            dayType = arguments.getInt("dayType", 0);
            hallId = arguments.getLong("hallId", 0);
        }
    }

    @Override
    public void onSetListener() {

    }

    @Override
    public void initiate() {

    }

    public void setTotalListener(DayTotalListener listener) {
        this.listener = listener;
    }

    @Override
    public void showLoadFailed(String msg) {
        // The status view is hidden before no-data is shown, then the total drops to 0 and the
        // list is emptied.
        hideStatus();
        showNoData();
        notifyTotal(0);
        adapter.setNewData(null);
        adapter.notifyDataSetChanged();
    }

    /**
     * The hallId parameter is used only for this request; the hallId field passed to detail
     * screens keeps its argument value.
     */
    public void loadIncome(long hallId, String startDate, String endDate) {
        this.startDate = startDate;
        this.endDate = endDate;
        if (dayType == 1) {
            getMvpPresenter().loadIncome(hallId, startDate, endDate);
        } else {
            getMvpPresenter().loadIncome(hallId, startDate, "");
        }
    }

    @Override
    public void showIncomeTotal(IncomeTotalInfo incomeTotalInfo) {
        hideStatus();
        notifyTotal(incomeTotalInfo.getTotal());
        // A null list shows no-data but leaves the adapter's current rows in place, while an empty
        // non-null list is set as it is.
        if (incomeTotalInfo.getVos() != null) {
            adapter.setNewData(incomeTotalInfo.getVos());
            adapter.notifyDataSetChanged();
        } else {
            showNoData();
        }
    }

    public interface DayTotalListener {
        void onTotalChanged(long total);
    }
}
