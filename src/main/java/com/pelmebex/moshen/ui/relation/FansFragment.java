/*
 * Pages through the current user's fans with AttentionModel.getFansList, using the page counter
 * kept in AttentionListFragment, and feeds each page to FansViewAdapter. Page 1 replaces the list,
 * hides the status view and stops the refresh spinner; later pages append or end loading more.
 * initiate attaches the adapter that onSetListener builds, so onSetListener must run first. Every
 * subscription is added to the inherited mCompositeDisposable.
 */
package com.pelmebex.moshen.ui.relation;

import android.os.Bundle;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.praise.PraiseModel;
import com.pelmebex.core.user.AttentionModel;
import com.pelmebex.core.user.bean.FansInfo;
import com.pelmebex.core.user.bean.FansListInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.home.fragment.AttentionListFragment;
import com.pelmebex.moshen.room_chat.activity.NimRoomP2PMessageActivity;
import com.pelmebex.moshen.ui.relation.adapter.FansViewAdapter;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * The attention list's screen ({@link AttentionListFragment}: paging, refresh, reload on a follow) over the current
 * user's fans; the type from the arguments is the adapter's mode (0 my fans with a follow button, 4 and 6 picking
 * a target, 5 chatting in a room).
 */
public class FansFragment extends AttentionListFragment {

    private FansViewAdapter adapter;

    /**
     * Build fragments here so the arguments carry "key_type"; one made with new has no type
     * argument.
     */
    public static FansFragment newInstance(int type) {
        FansFragment fragment = new FansFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("key_type", type);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected void fetchAttentionList() {
        // The uid is read on every call, and results come back through showFansList or
        // onLoadFailed together with the page number that was asked for.
        AttentionModel.get().getFansList(AuthModel.get().getCurrentUid(), page, PAGE_SIZE)
                .subscribe(new SingleObserver<FansListInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(FansListInfo fansListInfo) {
                        showFansList(fansListInfo.getFansList(), page);
                    }

                    @Override
                    public void onError(Throwable e) {
                        onLoadFailed(e.getMessage(), page);
                    }
                });
    }

    @Override
    public void onLoadFailed(String error, int page) {
        // A first-page failure goes to the base handler, which owns the full-screen error state; a
        // later page only rolls back the counter and shows a toast.
        if (page == 1) {
            super.onLoadFailed(error, page);
        } else {
            // Undoes the page++ from the load-more listener so the retry asks for the same page:
            // failing on page 3 sets page to 2, and the next load-more brings it back to 3.
            this.page = page - 1;
            adapter.loadMoreFail();
            toast(error);
        }
    }

    public void showFansList(List<FansInfo> fansList, int page) {
        this.page = page;
        if (!CollectionUtils.isEmpty(fansList)) {
            if (page == 1) {
                hideStatus();
                refreshLayout.setRefreshing(false);
                adapter.setNewData(fansList);
                // A short first page means there is nothing more: if PAGE_SIZE were 20, a first
                // page of 12 fans turns load-more off.
                if (fansList.size() < PAGE_SIZE) {
                    adapter.setEnableLoadMore(false);
                }
            } else {
                // Load-more stays on after a later page of any length; only an empty page ends it,
                // through loadMoreEnd below.
                adapter.loadMoreComplete();
                adapter.addData(fansList);
            }
        } else if (page == 1) {
            refreshLayout.setRefreshing(false);
            // Clearing to null removes fans left over from an earlier load before the no-data view
            // shows.
            adapter.setNewData(null);
            showNoData(R.drawable.icon_common_failure, getString(R.string.no_fan_text));
        } else {
            // An empty later page is the end of the list; page keeps that number.
            adapter.loadMoreEnd(true);
        }
    }

    @Override
    public void onSetListener() {
        refreshLayout.setOnRefreshListener(this::refresh);
        // Starts with no data; the first page arrives through setNewData.
        adapter = new FansViewAdapter(null);
        adapter.setMode(type);
        adapter.setActionListener(new FansViewAdapter.FansActionListener() {
            @Override
            public void onAttentionClick(FansInfo fansInfo) {
                // Following a fan back; the PraiseEvent that follows reloads the list.
                PraiseModel.get().praise(fansInfo.getUid(), true).subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        mCompositeDisposable.add(d);
                    }

                    @Override
                    public void onSuccess(String s) {
                    }

                    @Override
                    public void onError(Throwable e) {
                        toast(e.getMessage());
                    }
                });
            }

            @Override
            public void onItemClick(FansInfo fansInfo) {
                // Type 5 opens a room private chat with the fan's uid as a string; every other
                // type opens the fan's profile.
                if (type == 5) {
                    NimRoomP2PMessageActivity.start(getActivity(), String.valueOf(fansInfo.getUid()));
                } else {
                    Navigator.openUserInfo(getContext(), fansInfo.getUid());
                }
            }

            @Override
            public void onPrimaryAction(FansInfo fansInfo) {
                // With no friendActivity the action is ignored; otherwise the fan's uid, avatar
                // and nick are handed over as the chosen share target.
                if (friendActivity != null) {
                    friendActivity.confirmShareTarget(String.valueOf(fansInfo.getUid()), fansInfo.getAvatar(), fansInfo.getNick());
                }
            }
        });
        // Advances page before fetching; onLoadFailed steps it back if that page fails.
        adapter.setOnLoadMoreListener(() -> {
            page++;
            fetchAttentionList();
        }, recyclerView);
    }

    @Override
    public void initiate() {
        super.initiate();
        // The adapter exists only after onSetListener, so it is attached after the base setup has
        // run.
        recyclerView.setAdapter(adapter);
    }
}
