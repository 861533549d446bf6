/*
 * Shows one status tab's recommend cards as a paged, refreshable list. The status type comes from
 * the fragment arguments in initiate. createAdapter and getSingle both read it, so the row look
 * and the server query match that tab. While the view exists, the fragment listens on EventBus for
 * H5 messages. A type-1 message marks the not-used and used tabs as stale, and the list reloads on
 * the next onResume.
 */
package com.pelmebex.moshen.avroom.recommendcard;

import android.content.Context;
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

import com.pelmebex.core.room.recommendpos.RecommendCardModel;
import com.pelmebex.core.room.recommendpos.bean.RecommendCard;
import com.pelmebex.core.web.bean.H5NotifyData;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.base.list.BaseViewHolder;
import com.pelmebex.moshen.base.list.CommonAdapter;
import com.pelmebex.moshen.base.list.IRecyclerListener;
import com.pelmebex.moshen.base.list.RefreshRecyclerView;
import com.pelmebex.moshen.base.list.StatusResources;
import com.pelmebex.moshen.ui.webview.event.H5MessageEvent;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.ItemSpacingDecoration;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Single;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 推荐卡 Fragment
 * 1 2 3 4 未使用 使用中 已使用 已失效
 */
public class RecommendCardFragment extends BaseFragment implements IRecyclerListener<RecommendCard, BaseViewHolder> {

    @BindView(R.id.refresh_recycler_view)
    RefreshRecyclerView<FragmentEvent, RecommendCard, BaseViewHolder> refreshRecyclerView;
    Unbinder unbinder;

    private int cardType;
    /**
     * Set by an H5 event and cleared in onResume; it defers the reload until the fragment resumes.
     */
    private boolean needRefresh = false;

    /**
     * Puts the card type into the arguments, so it is restored with the fragment when the system
     * recreates it.
     */
    public static RecommendCardFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("extra_type", type);
        RecommendCardFragment fragment = new RecommendCardFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public CommonAdapter<RecommendCard, BaseViewHolder> createAdapter(Context context) {
        return new RecommendCardAdapter(R.layout.item_recommend_card, cardType);
    }

    @Override
    public RecyclerView.LayoutManager createLayoutManager() {
        return new LinearLayoutManager(mContext);
    }

    @Override
    public Single<List<RecommendCard>> getSingle(int page, int pageSize) {
        // Loads one page for this tab's card type; page and pageSize come from the list view's
        // paging.
        return RecommendCardModel.get().getBagList(cardType, page, pageSize);
    }

    @Override
    public void initiate() {
        // cardType is set before this fragment is registered as the list listener below. If there
        // are no arguments, it stays at 0, which the adapter draws as expired.
        if (getArguments() != null) {
            // When the key is missing, this falls back to 4, the expired tab.
            cardType = getArguments().getInt("extra_type", 4);
        }
        refreshRecyclerView.addItemDecoration(new ItemSpacingDecoration(ScreenUtil.dip2px(5), false, true));
        refreshRecyclerView.setRecyclerListener(this, this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = super.onCreateView(inflater, container, savedInstanceState);
        unbinder = ButterKnife.bind(this, mView);
        // Registered here and unregistered in onDestroyView, so events are received only while the
        // view exists.
        EventBus.getDefault().register(this);
        return mView;
    }

    @Override
    public void onDestroyView() {
        // Unregisters before the views are unbound, so no event arrives once the bindings are
        // cleared.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
        unbinder.unbind();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshData(H5MessageEvent event) {
        if (event.getData() == null) {
            return;
        }

        H5NotifyData data = H5NotifyData.jsonToBean(event.getData());

        if (data == null) return;

        // Only a type-1 notification matters, and only for the not-used (1) and used (3) tabs; the
        // in-use and expired tabs ignore it.
        if (data.getType() == 1 && (cardType == 1 || cardType == 3)) {
            needRefresh = true;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The flag is cleared before reloading, so one event causes exactly one refresh.
        if (needRefresh) {
            needRefresh = false;
            refreshRecyclerView.onRefreshList();
        }
    }

    @Override
    public int getEmptyResId() {
        // The empty state uses the failure icon, and its tip text also comes from StatusResources.
        return StatusResources.getFailureIcon(this);
    }

    @Override
    public String getEmptyTips() {
        return StatusResources.getEmptyTips(this);
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_recommend_card;
    }
}
