/*
 * Shows the PK mic queue as a bottom sheet. It has a paged, pull-to-refresh list of queued
 * members, a tip line, and join, exit and share buttons whose layout depends on whether the user
 * is a room manager and on their own queue position. Pages come from PkModel through a PageLoader
 * that calls back into fetchPage, and each response is stored in queueInfo, which the tip, the
 * buttons and the count updates all read. Inviting a row removes it locally, and a loading dialog
 * stays up until dismissInviteDialog receives that member's uid. Subscriptions go into a
 * CompositeDisposable that is disposed on stop and recreated on start.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.pk.bean.PKMemberInfo;
import com.pelmebex.core.room.pk.bean.PKQueuingMicMemberInfo;
import com.pelmebex.core.room.pk.bean.PKRespQueuingMicListInfo;
import com.pelmebex.core.room.pk.bean.RoomPKInvitedUpMicMember;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.PKMicQueueAdapter;
import com.pelmebex.moshen.home.helper.PageLoader;
import com.pelmebex.moshen.ui.widget.dialog.BaseDialog2;
import com.pelmebex.moshen.ui.widget.dialog.LoadingDialog;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.BiConsumer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class PkMicQueueDialog extends BaseDialog2 implements PageLoader.PageFetcher<List<PKQueuingMicMemberInfo>> {
    private FrameLayout queueCountContainer;
    private TextView micQueueTip;
    private SwipeRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout noDataContainer;
    private TextView noDataTip;
    private FrameLayout bottomButtonContainer;
    private LinearLayout joinQueueLayout;
    private TextView joinRedButton;
    private TextView joinBlueButton;
    private TextView exitQueueButton;
    private TextView shareRoomButton;
    private PKMicQueueAdapter adapter;
    private CompositeDisposable disposables = new CompositeDisposable();
    private PkMicQueueListener listener;
    private LoadingDialog loadingDialog;
    /**
     * Uid of the member whose invite is in flight, kept as a string so dismissInviteDialog can
     * match the account it is given.
     */
    private String pendingUid = "";
    /**
     * Latest queue response (count, own position, members), updated by every fetched page, by
     * setQueueInfo and by local removals.
     */
    private PKRespQueuingMicListInfo queueInfo;

    /**
     * The dialog itself is the page fetcher, so reload and loadNext both end up in fetchPage.
     */
    private final PageLoader<List<PKQueuingMicMemberInfo>> loader = new PageLoader<>(this);

    /**
     * Team numbers passed to onJoinTeam are 2 from the red button and 1 from the blue button.
     */
    public interface PkMicQueueListener {
        void onJoinTeam(PkMicQueueDialog dialog, int team);
        void onExitQueue(PkMicQueueDialog dialog);
        void onShareRoom(PkMicQueueDialog dialog);
    }

    public PkMicQueueDialog(Context context) {
        super(context, R.style.bottom_dialog);
        // Anchors the window to the bottom at full screen width and lets its height follow the
        // content.
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        setContentView(R.layout.dialog_pk_mic_queue);

        queueCountContainer = findViewById(R.id.fl_queue_count);
        micQueueTip = findViewById(R.id.tv_mic_queue_tip);
        refreshLayout = findViewById(R.id.srl_refresh_container);
        recyclerView = findViewById(R.id.rv_mic_queue);
        noDataContainer = findViewById(R.id.ll_no_data_container);
        noDataTip = findViewById(R.id.tv_no_data_tip);
        bottomButtonContainer = findViewById(R.id.fl_bottom_button);
        joinQueueLayout = findViewById(R.id.ll_join_queue);
        joinRedButton = findViewById(R.id.tv_join_red);
        joinBlueButton = findViewById(R.id.tv_join_blue);
        exitQueueButton = findViewById(R.id.tv_exit_queue);
        shareRoomButton = findViewById(R.id.tv_share_room);

        refreshLayout.setOnRefreshListener(this::refreshQueue);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        recyclerView.addItemDecoration(new SpaceItemDecoration(0, 0, DensityUtil.dip2px(getContext(), 5.0F), true));

        // Starts with no data; the list is filled by refreshQueue or setQueueInfo.
        adapter = new PKMicQueueAdapter(null);
        adapter.setEnableLoadMore(true);
        adapter.setOnLoadMoreListener(this::loadMore, recyclerView);
        // Before any request, the invite is refused if the member is already on a mic or their
        // team already has 4 PK members. Only then is the loading dialog shown and pendingUid set,
        // and the member's presence in the chat room is checked before inviteMember runs.
        adapter.setOnInviteClickListener((member, position) -> {
            long uid = member.getUid();
            if (AvRoomDataManager.get().isOnMic(member.getUid())) {
                showToast("TA已经在麦上了");
                return;
            }

            if (!hasTeamSpace(member.getGroupType())) {
                showToast("一个队伍不能超过4人哦");
                return;
            }

            loadingDialog = new LoadingDialog(getContext(), "邀请中...").showLoading();
            pendingUid = String.valueOf(member.getUid());
            AvRoomDataManager.get().checkMemberInRoomById(uid)
                    .subscribe(new BeanObserver<ChatRoomMember>() {
                        @Override
                        public void onSuccess(ChatRoomMember chatRoomMember) {
                            inviteMember(member, position);
                        }

                        @Override
                        public void onErrorMsg(String message) {
                            showToast(message);
                            loadingDialog.dismiss();
                        }
                    });
        });
        recyclerView.setAdapter(adapter);
        exitQueueButton.setOnClickListener(this::onExitClick);
        joinRedButton.setOnClickListener(this::onJoinRedClick);
        joinBlueButton.setOnClickListener(this::onJoinBlueClick);
        shareRoomButton.setOnClickListener(this::onShareClick);
        // Shows the spinner by hand because the first load is not started by a pull gesture.
        refreshLayout.setRefreshing(true);
        refreshQueue();
    }

    private void onShareClick(View view) {
        if (listener != null) {
            listener.onShareRoom(this);
        }
    }

    private void loadMore() {
        loader.loadNext()
                .subscribe(new SingleObserver<List<PKQueuingMicMemberInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<PKQueuingMicMemberInfo> members) {
                        // The loading state is cleared on every outcome. An empty page also calls
                        // loadMoreEnd, so the adapter stops asking for more pages.
                        adapter.loadMoreComplete();
                        if (!CollectionUtils.isEmpty(members)) {
                            adapter.addData(members);
                        } else {
                            adapter.loadMoreEnd();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        adapter.loadMoreComplete();
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    /**
     * Clamps at zero, so a count of 0 stays 0 instead of becoming -1.
     */
    private void decrementQueueCount() {
        if (queueInfo != null) {
            int count = queueInfo.getCount() - 1;
            if (count < 0) {
                count = 0;
            }
            queueInfo.setCount(count);
        }
    }

    /**
     * Managers see the total queue count. Other users see an apply prompt while their position is
     * negative, or else their position, with the number highlighted.
     */
    private void updateQueueTip() {
        if (AvRoomDataManager.get().isManager()) {
            if (queueInfo != null) {
                micQueueTip.setText(buildHighlightedText(getContext().getResources().getString(R.string.curr_queue_member_count),
                        String.valueOf(queueInfo.getCount())));
            }
        } else {
            if (queueInfo != null) {
                if (queueInfo.getMyPos() < 0) {
                    micQueueTip.setText(R.string.please_to_apply_queue);
                } else {
                    micQueueTip.setText(buildHighlightedText(getContext().getResources().getString(R.string.my_pos_in_queue),
                            String.valueOf(queueInfo.getMyPos())));
                }
            }
        }
    }

    private void showQueueState() {
        refreshLayout.setVisibility(View.VISIBLE);
        noDataContainer.setVisibility(View.GONE);
        updateQueueTip();
        joinQueueLayout.setVisibility(View.VISIBLE);
        // Managers get no bottom bar at all. For other users the exit button appears only while
        // their position is 0 or more, and the join row appears otherwise.
        if (AvRoomDataManager.get().isManager()) {
            bottomButtonContainer.setVisibility(View.GONE);
        } else {
            shareRoomButton.setVisibility(View.GONE);
            if (queueInfo != null) {
                bottomButtonContainer.setVisibility(View.VISIBLE);
                if (queueInfo.getMyPos() < 0) {
                    if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
                        joinQueueLayout.setVisibility(View.VISIBLE);
                        exitQueueButton.setVisibility(View.GONE);
                    } else {
                        joinQueueLayout.setVisibility(View.VISIBLE);
                        exitQueueButton.setVisibility(View.GONE);
                    }
                } else {
                    joinQueueLayout.setVisibility(View.GONE);
                    exitQueueButton.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    /**
     * Managers get the manager tip and only the share button. Other users get the apply tip, the
     * join row and team-coloured join buttons.
     */
    private void showEmptyState() {
        refreshLayout.setVisibility(View.GONE);
        noDataContainer.setVisibility(View.VISIBLE);
        bottomButtonContainer.setVisibility(View.VISIBLE);
        joinQueueLayout.setVisibility(View.VISIBLE);
        if (AvRoomDataManager.get().isManager()) {
            queueCountContainer.setVisibility(View.GONE);
            noDataTip.setText(getContext().getResources().getString(R.string.manager_no_mic_queue_tip));
            joinQueueLayout.setVisibility(View.GONE);
            exitQueueButton.setVisibility(View.GONE);
            shareRoomButton.setVisibility(View.VISIBLE);
        } else {
            exitQueueButton.setVisibility(View.GONE);
            shareRoomButton.setVisibility(View.GONE);
            queueCountContainer.setVisibility(View.VISIBLE);
            micQueueTip.setText(R.string.apply_mic_queue_tip);
            if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {
                joinQueueLayout.setVisibility(View.VISIBLE);
            } else {
                joinRedButton.setBackgroundResource(R.drawable.shape_pk_join_red_team_btn);
                joinBlueButton.setBackgroundResource(R.drawable.shape_pk_join_blue_team_btn);
            }
            noDataTip.setText(getContext().getResources().getString(R.string.no_mic_queue_tip));
        }
    }

    /**
     * The value is coloured with appColor over its whole length; the exclusive-exclusive flag
     * keeps text added at either edge from taking the colour.
     */
    private SpannableStringBuilder buildHighlightedText(String prefix, String value) {
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(prefix);

        SpannableString spannableString = new SpannableString(value);
        ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext().getResources().getColor(R.color.appColor));
        spannableString.setSpan(colorSpan, 0, spannableString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        builder.append(spannableString);
        return builder;
    }

    /**
     * Takes the first mic position other than the boss mic that is locked and has no member. For
     * example, if position 3 is locked and empty and no earlier key matches, the member is invited
     * to mic 3.
     */
    private void inviteMember(PKQueuingMicMemberInfo info, int position) {
        // 查找已锁且无人的麦位
        int micPosition = -1;
        for (int i = 0; i < AvRoomDataManager.get().mMicQueueMemberMap.size(); i++) {
            int pos = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            RoomQueueInfo queueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(pos);
            if (pos != AvRoomDataManager.POSITION_BOSS_MIC && queueInfo != null && queueInfo.mRoomMicInfo != null && queueInfo.mRoomMicInfo.isMicLock() && queueInfo.mChatRoomMember == null) {
                micPosition = pos;
                break;
            }
        }

        // No match, or a match at 8 or above, ends the invite with a toast and closes the loading
        // dialog.
        if (micPosition == -1 || micPosition >= 8) {
            showToast("麦上没空位啦");
            loadingDialog.dismiss();
            return;
        }

        // The invitee's row is removed and the count lowered before the server call, so the list
        // changes at once. The bounds check guards against the adapter having shrunk since the
        // click.
        if (position < adapter.getItemCount()) {
            adapter.remove(position);
            adapter.notifyDataSetChanged();
        }

        decrementQueueCount();
        if (adapter.getData().size() == 0) {
            showEmptyState();
        } else {
            updateQueueTip();
        }

        RoomPKInvitedUpMicMember pkInvitedUpMicMember = new RoomPKInvitedUpMicMember();
        pkInvitedUpMicMember.setUid(String.valueOf(info.getUid()));
        pkInvitedUpMicMember.setNick(info.getNick());
        pkInvitedUpMicMember.setGroupType(info.getGroupType());
        pkInvitedUpMicMember.setPosition(micPosition);
        // Only a failure closes the loading dialog here; on success it stays until
        // dismissInviteDialog is called with the invitee's uid.
        PkModel.get().inviteInTeam(Collections.singletonList(pkInvitedUpMicMember))
                .subscribe(new BiConsumer<String, Throwable>() {
                    @Override
                    public void accept(String s, Throwable throwable) throws Exception {
                        if (throwable != null) {
                            ToastUtils.show(throwable.getMessage());
                            loadingDialog.dismiss();
                        }
                    }
                });
    }

    /**
     * Counts the current PK members whose team id equals groupType. For example, three members on
     * team 1 give true and a fourth gives false.
     */
    private boolean hasTeamSpace(int groupType) {
        int count = 0;
        List<PKMemberInfo> members = PkModel.get().getPkMemberInfoList();
        for (PKMemberInfo member : members) {
            if (member.getTeamId() == groupType) {
                count++;
            }
        }

        return count < 4;
    }

    /**
     * Runs for every fetched page, including load-more pages. It refreshes queueInfo and the
     * shared in-queue flag, and turns a null queue into an empty list so observers never get null.
     */
    private SingleSource applyQueueInfo(PKRespQueuingMicListInfo info) throws Exception {
        queueInfo = info;
        AvRoomDataManager.get().myIsInQueue = info.getMyPos() >= 0;
        List<PKQueuingMicMemberInfo> members = info.getQueue();
        return Single.just(members == null ? new ArrayList<>() : members);
    }

    private void onExitClick(View view) {
        // Each button acts only when its state matches: exit needs a queue position of 0 or more,
        // and joining needs a negative one.
        if (listener != null && queueInfo != null && queueInfo.getMyPos() >= 0) {
            listener.onExitQueue(this);
        }
    }

    private void onJoinRedClick(View view) {
        if (listener != null && queueInfo != null && queueInfo.getMyPos() < 0) {
            listener.onJoinTeam(this, 2);
        }
    }

    private void onJoinBlueClick(View view) {
        if (listener != null && queueInfo != null && queueInfo.getMyPos() < 0) {
            listener.onJoinTeam(this, 1);
        }
    }

    public void dismissInviteDialog(String inviteMemberAccount) {
        // An invite for another member leaves the loading dialog open.
        if (pendingUid.equals(inviteMemberAccount)) {
            if (loadingDialog != null && loadingDialog.isShowing()) {
                loadingDialog.dismiss();
            }
        }
    }

    public void refreshQueue() {
        // While a page is still loading, a new reload is not started and the spinner is simply
        // stopped.
        if (loader.isLoading()) {
            refreshLayout.setRefreshing(false);
            return;
        }

        loader.reload()
                .subscribe(new SingleObserver<List<PKQueuingMicMemberInfo>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        disposables.add(d);
                    }

                    @Override
                    public void onSuccess(List<PKQueuingMicMemberInfo> members) {
                        // An empty first page switches to the empty layout; otherwise the queue
                        // layout is set up before the new data replaces the list.
                        if (CollectionUtils.isEmpty(members)) {
                            showEmptyState();
                        } else {
                            showQueueState();
                            adapter.setNewData(members);
                        }
                        refreshLayout.setRefreshing(false);
                    }

                    @Override
                    public void onError(Throwable e) {
                        refreshLayout.setRefreshing(false);
                        ToastUtils.show(e.getMessage());
                    }
                });
    }

    public void removeMember(String account) {
        long uid = AccountUtil.toLong(account);
        int pos = -1;
        int myPos = -1;
        // Scans the whole list, recording both the removed member's index and the current user's
        // index.
        for (int i = 0; i < adapter.getData().size(); i++) {
            if (adapter.getData().get(i).getUid() == uid) {
                pos = i;
            }

            if (adapter.getData().get(i).getUid() == AuthModel.get().getCurrentUid()) {
                myPos = i;
            }
        }

        if (pos >= 0) {
            // When the removed member was ahead of the current user, the stored position moves
            // down by one but not below 1. For example, 3 becomes 2, and 1 stays 1.
            if (AvRoomDataManager.get().myIsInQueue && myPos >= 0 && myPos > pos) {
                int myPosInQueue = queueInfo.getMyPos() - 1;
                if (myPosInQueue < 1) {
                    myPosInQueue = 1;
                }
                queueInfo.setMyPos(myPosInQueue);
            }

            adapter.getData().remove(pos);
            adapter.notifyDataSetChanged();
        }

        // The stored queue is pointed at the adapter's list, then the count is lowered and the
        // view switches to the empty layout if nothing is left.
        queueInfo.setQueue(adapter.getData());
        decrementQueueCount();
        if (adapter.getData().size() == 0) {
            showEmptyState();
        } else {
            updateQueueTip();
        }
    }

    public void setListener(PkMicQueueListener listener) {
        this.listener = listener;
    }

    public void setQueueInfo(PKRespQueuingMicListInfo queueInfo) {
        if (queueInfo == null) {
            return;
        }

        // The supplied queue is shown as if it had been loaded, and the loader's page index is
        // then set to 2 for the loads that follow.
        this.queueInfo = queueInfo;
        AvRoomDataManager.get().myIsInQueue = queueInfo.getMyPos() >= 0;
        List<PKQueuingMicMemberInfo> members = this.queueInfo.getQueue();
        if (members == null) {
            members = new ArrayList<>();
        }

        adapter.setNewData(members);
        if (!CollectionUtils.isEmpty(members)) {
            showQueueState();
        } else {
            showEmptyState();
        }
        loader.setPageIndex(2);
    }

    @Override
    public Single<List<PKQueuingMicMemberInfo>> fetchPage(int pageNum) {
        if (AvRoomDataManager.get().mCurrentRoomInfo != null) {
            // Requests 20 members per page; with no current room, the page fails with an error
            // instead.
            return PkModel.get().loadPKMicQueueList(pageNum, 20)
                    .flatMap(queueInfo -> applyQueueInfo(queueInfo));
        }
        return Single.error(new Throwable("没有房间信息"));
    }

    @Override
    protected void onStart() {
        super.onStart();
        // A CompositeDisposable that has been disposed cannot take new subscriptions, so onStop
        // drops it and onStart builds a fresh one.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (disposables != null) {
            // Disposing cancels any queue request still in flight when the dialog stops.
            disposables.dispose();
            disposables = null;
        }
    }

    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }
}
