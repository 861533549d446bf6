/*
 * Shows search results in a list and handles a tap on a result according to the fromType argument.
 * The host creates the fragment through one of its factories and then calls search, which hands
 * the query to SearchPresenter; the presenter replies through showSearchResults, and that reply
 * fills the adapter or shows a no-data status. The host calls clearResults to empty the list. A
 * child click on a row loads a CP relation (fromType 7), opens a donate dialog (fromType 8), or
 * calls showInviteDialog, which acts only when fromType is 9 and then sends a hall invitation for
 * hallId.
 */
package com.pelmebex.moshen.ui.search;

import android.os.Bundle;
import android.text.style.ForegroundColorSpan;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.room.bean.SearchRoomInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.MessageView;
import com.pelmebex.moshen.base.BaseMvpFragment;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.decoration.DecorationDonateHelper;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.ui.search.SearchHallActivity;
import com.pelmebex.moshen.ui.im.friend.FriendFragmentCpDelegate;
import com.pelmebex.moshen.ui.search.presenter.SearchPresenter;
import com.pelmebex.moshen.ui.search.view.SearchView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.AccountUtil;

import java.util.List;

/**
 * 搜索结果
 */
@PresenterClass(SearchPresenter.class)
public class SearchResultFragment extends BaseMvpFragment<SearchView, SearchPresenter> implements SearchView {

    private RecyclerView resultList;
    /**
     * type and fromType are copied from the arguments in initiate, and both are passed into
     * SearchAdapter when it is built.
     */
    private int type;
    private SearchAdapter resultAdapter;
    private long hallId;
    private int fromType;
    private FriendFragmentCpDelegate cpDelegate;


    /**
     * Only "type" is set, so fromType and hallId are read back as 0 in initiate.
     */
    public static SearchResultFragment newInstance(int type) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    public static SearchResultFragment newInstanceWithFrom(int type, int fromType) {
        Bundle args = new Bundle();
        args.putInt("type", type);
        args.putInt("fromType", fromType);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * This is the factory used by the hall search screen; it supplies the hall id used by
     * inviteMember.
     */
    public static SearchResultFragment newHallInstance(long hallId, int type, int fromType) {
        Bundle args = new Bundle();
        args.putLong("hallId", hallId);
        args.putInt("type", type);
        args.putInt("fromType", fromType);
        SearchResultFragment fragment = new SearchResultFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_search_detail;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onFindViews() {
        resultList = mView.findViewById(R.id.recycler_view);
    }

    @Override
    public void onSetListener() {
    }

    @Override
    public void initiate() {
        // When there are no arguments, type, fromType and hallId all keep their default of 0.
        if (getArguments() != null) {
            type = getArguments().getInt("type");
            fromType = getArguments().getInt("fromType");
            hallId = getArguments().getLong("hallId");
        }
        // initRecycler runs after the arguments are read, because the adapter is built from type
        // and fromType.
        initRecycler();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    private void initRecycler() {
        resultList.setLayoutManager(new LinearLayoutManager(mContext));
        resultAdapter = new SearchAdapter(mContext, type, fromType);
        resultAdapter.setActionType(fromType);
        // Row child clicks go to onItemChildClick; the rows that trigger them are set up inside
        // SearchAdapter.
        resultAdapter.setOnItemChildClickListener(this::onItemChildClick);
        resultList.setAdapter(resultAdapter);
    }

    private void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // The adapter's data is cast to SearchRoomInfo, so the list must only ever be filled with
        // the results from showSearchResults.
        SearchRoomInfo info = (SearchRoomInfo) adapter.getData().get(position);
        // The CP delegate is created on the first tap and reused on later taps. This branch does
        // not return, so control then falls through to the else branch below, where
        // showInviteDialog ignores fromType 7.
        if (fromType == 7) {
            long uid=AccountUtil.toLong(info.getUid()+"");
            if (cpDelegate == null) {
                cpDelegate = new FriendFragmentCpDelegate(this);
            }
            cpDelegate.loadCpRelation(uid);
        }
        // fromType 8 opens the donate dialog with the row's nick and uid; every other value goes
        // to showInviteDialog.
        if (fromType == 8) {
            DecorationDonateHelper.showDonateDialog(mContext, getDialogManager(), info.getNick(), info.getUid());
        } else {
            showInviteDialog(info.getUid() + "", info.getAvatar(), info.getNick());
        }
    }

    @Override
    public void showHistoryError(String message) {

    }

    @Override
    public void showErrorMessage(String errorMsg) {

    }


    @Override
    public void showHistory(List<RoomHistoryInfo> data) {
    }

    @Override
    public void showSearchResults(List<SearchRoomInfo> results) {
        // Any non-empty list replaces the adapter data and hides the status view.
        if (results != null && results.size() > 0) {
            hideStatus();
            resultAdapter.setNewData(results);
            resultAdapter.notifyDataSetChanged();
        } else {
            // Both a null list and an empty list clear the adapter and show the no-data status
            // instead.
            resultAdapter.setNewData(null);
            showNoData(R.drawable.icon_common_failure, getString(R.string.dearch_no_data));
            resultAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showClearHistoryError(String message) {
    }

    @Override
    public void onClearHistorySuccess() {

    }

    /**
     * The type passed here overrides the type field only for this request; the adapter keeps the
     * type it was built with.
     */
    public void search(String search, int type) {
        getMvpPresenter().search(search, type);
    }

    public void clearResults() {
        // This can be called before initiate has built the adapter, for example when the host
        // hides results early, and then it does nothing.
        if (resultAdapter == null) {
            return;
        }
        resultAdapter.setNewData(null
        );
        resultAdapter.notifyDataSetChanged();
    }

    public void showInviteDialog(String uid, String avatar, String nick) {
        // Every fromType other than 9 returns without showing a dialog.
        if (fromType == 9) {
            // A null nick is replaced with an empty string, so the styled span gets real text and
            // the message reads "确认邀请加入<hall name>吗？".
            if (nick == null) {
                nick = "";
            }
            long uidL=AccountUtil.toLong(uid);
            // The invitee's nick and the current hall name from GuildHallManager are highlighted
            // in appColor inside the confirm message.
            MessageView.SpanTextBuilder builder = new MessageView.SpanTextBuilder(null)
                    .appendText("确认邀请").appendStyledText(nick, new ForegroundColorSpan(getResources().getColor(R.color.appColor)))
                    .appendText("加入").appendStyledText(GuildHallManager.getInstance().getHallName(), new ForegroundColorSpan(getResources().getColor(R.color.appColor)))
                    .appendText("吗？");
            getDialogManager().showConfirmDialog(builder.build(), new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    // The activity is cast to SearchHallActivity to bind the request's lifecycle,
                    // so this path requires the fragment to be hosted by that activity.
                    HallModel.get().inviteMember(hallId, uidL)
                            .compose(RxHelper.bindActivity((SearchHallActivity) getActivity()))
                            .subscribe(new BeanObserver<String>() {
                                @Override
                                public void onSuccess(String result) {
                                    // On success the server's result string is shown as the toast;
                                    // on failure the error message is shown instead.
                                    toast(result);
                                }

                                @Override
                                public void onErrorMsg(String errorMsg) {
                                    toast(errorMsg);
                                }
                            });
                }

                @Override
                public void onCancel() {

                }
            });
        }
    }
}
