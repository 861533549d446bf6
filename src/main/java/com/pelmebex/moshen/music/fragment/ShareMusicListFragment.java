/*
 * Shows a searchable, paged list of shared songs and lets the user copy one into the local music
 * library. The search button, the clear icon, pull to refresh, resume and a tap on the error tip
 * all call the presenter's resetAndSearch with the committed keyword. Load-more calls
 * loadSearchResults instead, so the presenter's page counter decides which page comes next.
 * Results come back through onGetDataSuccess or onGetDataFail, which end the refresh or load-more
 * animation and switch between the list, the empty tip and the error tip. Tapping an item's add
 * button shows a progress dialog, which onAddSuccess or onAddFail dismisses.
 */
package com.pelmebex.moshen.music.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.music.bean.ShareMusicInfo;
import com.pelmebex.core.music.db.bean.LocalMusicBean;
import com.pelmebex.core.music.view.IShareMusicListView;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.music.activity.MusicListActivity;
import com.pelmebex.moshen.music.adapter.ShareMusicListAdapter;
import com.pelmebex.moshen.music.presenter.ShareMusicListPresenter;
import com.pelmebex.moshen.utils.DialogUtils;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.SimpleTextWatcher;
import com.netease.nim.uikit.common.util.sys.NetworkUtil;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;
import java.util.Objects;

@PresenterClass(ShareMusicListPresenter.class)
public class ShareMusicListFragment extends BaseMvpFragment<IShareMusicListView, ShareMusicListPresenter> implements IShareMusicListView, View.OnClickListener {


    @BindView(R.id.et_search)
    EditText searchInput;

    @BindView(R.id.iv_delete)
    ImageView clearView;

    @BindView(R.id.tv_search)
    TextView searchBtn;

    @BindView(R.id.srf_share_music)
    SmartRefreshLayout refreshLayout;

    @BindView(R.id.rv_share_music)
    RecyclerView recyclerView;

    @BindView(R.id.tv_tips_empty)
    TextView tipsEmptyView;


    @BindView(R.id.tv_tips_error)
    TextView tipsErrorView;

    /**
     * Created in onFindViews; the refresh, click and result handlers all read it, so they rely on
     * onFindViews having run first.
     */
    private ShareMusicListAdapter adapter;

    //搜索关键词
    private String searchKeyword = "";


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // ButterKnife fills the @BindView fields from the view the base class returns; before this
        // line those fields are still null.
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_share_music_list;
    }

    @Override
    public void onFindViews() {
        refreshLayout.setEnableLoadMore(true);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshLayout) {
                // Without a network the spinner stops at once and no request is made, so the
                // presenter's page counter stays unchanged.
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    ShareMusicListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                // An empty list has no first page to continue from, so load-more is cancelled; the
                // user has to refresh or search instead.
                if (CollectionUtils.isEmpty(adapter.getData())) {
                    ShareMusicListFragment.this.refreshLayout.finishLoadMore();
                    return;
                }
                // Uses the committed keyword, not the live input text, so editing the box without
                // pressing search does not change which list is paged.
                getMvpPresenter().loadSearchResults(searchKeyword);
            }

            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                if (!NetworkUtil.isNetAvailable(getContext())) {
                    ShareMusicListFragment.this.refreshLayout.finishRefresh();
                    return;
                }
                // Refresh restarts from page one, and the presenter disposes any search that is
                // still running.
                getMvpPresenter().resetAndSearch(searchKeyword);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        adapter = new ShareMusicListAdapter();
        recyclerView.setAdapter(adapter);
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            handleAddClick(adapter, view, position);
        });

        recyclerView.requestFocus();
        // The clear icon starts hidden; the text watcher in onSetListener shows it once the box
        // has text.
        clearView.setVisibility(View.GONE);
        SpannableStringBuilder builder = new SpannableStringBuilder(tipsErrorView.getText());
        // ForegroundColorSpan 为文字前景色，BackgroundColorSpan为文字背景色
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(getContext(), R.color.appColor));
        // Colours the last four characters of the error tip with the app colour; the tip text must
        // be at least four characters long, or the span start is negative.
        builder.setSpan(foregroundColorSpan, tipsErrorView.getText().length() - 4, tipsErrorView.getText().length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        tipsErrorView.setText(builder);
        // Starts with the list visible and both tips hidden.
        showContent();
        StatisticManager.Instance().onEvent("sharing_music",
                "共享音乐");

    }

    private void handleAddClick(BaseQuickAdapter adapter, View view, int position) {
        // The cast assumes the adapter holds ShareMusicInfo items, which every data path in this
        // class sets.
        final ShareMusicInfo musicBean = (ShareMusicInfo) adapter.getItem(position);
        // Only the add button reacts; child clicks on any other view are ignored.
        if (view.getId() == R.id.add_btn) {
            // The dialog stays up until onAddSuccess or onAddFail dismisses it.
            getDialogManager().showProgressDialog(getContext());
            getMvpPresenter().addShareMusic(musicBean);
        }
    }


    @Override
    public void onSetListener() {
        searchInput.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                super.afterTextChanged(s);
                // Hides the clear icon whenever the box is empty, including after the clear icon
                // itself empties it.
                clearView.setVisibility(TextUtils.isEmpty(s.toString()) ? View.GONE : View.VISIBLE);
            }
        });

        clearView.setOnClickListener(this);
        searchBtn.setOnClickListener(this);
        tipsEmptyView.setOnClickListener(this);
        tipsErrorView.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_delete:
                // Clearing also resets the committed keyword, so this search and later refreshes
                // use the empty keyword.
                searchInput.getText().clear();
                searchKeyword = "";
                getMvpPresenter().resetAndSearch(searchKeyword);
                break;
            case R.id.tv_search:
                String input = searchInput.getText().toString();
                // An empty box only shows a toast; the previous keyword and list stay as they
                // were.
                if (TextUtils.isEmpty(input)) {
                    toast("请输入内容");
                    return;
                }
                StatisticManager.Instance().onEvent("sharing_music_search",
                        "共享音乐-搜索");
                searchKeyword = input;
                DialogUtils.hideSoftKeyboard(getContext(), searchInput);
                getMvpPresenter().resetAndSearch(searchKeyword);
                break;
            case R.id.tv_tips_error:
                // Retries with the same keyword, starting again from page one.
                getMvpPresenter().resetAndSearch(searchKeyword);
                break;

        }
    }


    /**
     * Together, the three show methods keep exactly one of the list, the empty tip and the error
     * tip visible.
     */
    public void showContent() {
        tipsEmptyView.setVisibility(View.GONE);
        tipsErrorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.VISIBLE);
    }

    public void showEmptyTips() {
        tipsEmptyView.setVisibility(View.VISIBLE);
        tipsErrorView.setVisibility(View.GONE);
        refreshLayout.setVisibility(View.GONE);
    }

    public void showErrorTips() {
        tipsEmptyView.setVisibility(View.GONE);
        tipsErrorView.setVisibility(View.VISIBLE);
        refreshLayout.setVisibility(View.GONE);
    }

    @Override
    public void onGetDataSuccess(List<ShareMusicInfo> dataList, int pageNo) {
        // pageNo is the page just loaded. Page 1 replaces the list and ends the refresh, while
        // later pages append and end load-more. An empty page 1 clears the adapter and shows the
        // empty tip. An empty later page only ends load-more: an empty page 3 after two full pages
        // keeps those two pages on screen.
        if (!CollectionUtils.isEmpty(dataList)) {
            showContent();
            if (pageNo == 1) {
                adapter.setNewData(dataList);
                refreshLayout.finishRefresh();
            } else {
                adapter.addData(dataList);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (pageNo == 1) {
                refreshLayout.finishRefresh();
                adapter.setNewData(null);
                showEmptyTips();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void onGetDataFail(String errorMsg) {
        // Closes any dialog still showing, since a load can fail while an add is pending.
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
        toast(errorMsg);
        // Both finish calls run because the failed request may have been a refresh or a load-more;
        // either way the error tip replaces the list, even when earlier pages were shown.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
        showErrorTips();
    }

    @Override
    public void onAddSuccess(ShareMusicInfo musicBean, LocalMusicBean localMusicBean) {
        StatisticManager.Instance().onEvent("my_library_add_music",
                "添加共享音乐");
        // The presenter has already marked musicBean as in the local list; this loop finds the
        // first row with the same music id and redraws only that row.
        for (int i = 0; i < adapter.getData().size(); i++) {
            ShareMusicInfo item = adapter.getData().get(i);
            if (item.getMusicId() == musicBean.getMusicId()) {
                //刷新item
                adapter.notifyItemChanged(i);
                // The hosting activity hears about the new local song only when it is a
                // MusicListActivity.
                if (getActivity() instanceof MusicListActivity)
                    ((MusicListActivity) getActivity()).refreshLocalMusic(localMusicBean);
                break;
            }
        }
        // The dialog is dismissed even when no row matches, for example after a refresh has
        // replaced the list.
        dismissDialogIfShowing();
    }

    @Override
    public void onAddFail(ShareMusicInfo musicBean, Throwable e) {
        // If the exception has no message, string concatenation appends the text null after the
        // prefix.
        toast("添加失败:" + e.getMessage());
        dismissDialogIfShowing();
    }

    private void dismissDialogIfShowing() {
        if (getDialogManager().isDialogShowing()) {
            getDialogManager().dismissDialog();
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume reloads page one with the committed keyword, so the in-library flags the
        // presenter sets are recomputed after the user returns to this screen.
        getMvpPresenter().resetAndSearch(searchKeyword);
    }

    @Override
    public void onSearchSongSuccess(List<ShareMusicInfo> data, int pageNo) {
        // Follows the same page and empty-result rules as onGetDataSuccess.
        if (!CollectionUtils.isEmpty(data)) {
            showContent();
            if (pageNo == 1) {
                adapter.setNewData(data);
                refreshLayout.finishRefresh();
            } else {
                adapter.addData(data);
                refreshLayout.finishLoadMore();
            }
        } else {
            if (pageNo == 1) {
                refreshLayout.finishRefresh();
                adapter.setNewData(null);
                showEmptyTips();
            } else {
                refreshLayout.finishLoadMore();
            }
        }
    }

    @Override
    public void initiate() {
    }

    /**
     * Handles a song removed from the local library: the first row whose local URI equals the
     * removed one loses its in-library flag and is redrawn. Objects.equals treats two null URIs as
     * equal.
     */
    public void onLocalMusicRemoved(LocalMusicBean data) {
        for (int i = 0; i < adapter.getData().size(); i++) {
            ShareMusicInfo item = adapter.getData().get(i);
            if (Objects.equals(item.getLocalUri(), data.getLocalUri())) {
                item.setInLocalList(false);
                adapter.notifyItemChanged(i);
                break;
            }
        }
    }
}
