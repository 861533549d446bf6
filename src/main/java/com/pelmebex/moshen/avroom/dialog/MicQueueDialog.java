/*
 * Bottom sheet listing the room's microphone queue, paged through a PageLoader that calls back
 * into fetchPage. fetchPage asks MicQueueModel for 20 members per page and, as a side effect,
 * stores the response in queueInfo and mirrors the user's queued flag into AvRoomDataManager.
 * showQueueState and showEmptyState switch between the two view states; both read queueInfo and
 * the manager, on-mic and dating-mode flags to decide which buttons show and whether they respond.
 * Managers tap a member to move them to a free seat, while other users apply or cancel through the
 * MicQueueListener the host sets. Every subscription goes into one CompositeDisposable that onStop
 * clears.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmebex.core.Constants;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.bean.RoomMicInfo;
import com.pelmebex.core.bean.RoomQueueInfo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.giftvalue.helper.GiftValueMrg;
import com.pelmebex.core.room.model.HomePartyModel;
import com.pelmebex.core.room.model.MicQueueModel;
import com.pelmebex.core.room.model.RoomBaseModel;
import com.pelmebex.core.room.queuing_mic.bean.QueuingMicMemeberInfo;
import com.pelmebex.core.room.queuing_mic.bean.RespQueuingMicListInfo;
import com.pelmebex.core.user.bean.BaseInfo;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.MicQueueAdapter;
import com.pelmebex.moshen.home.helper.PageLoader;
import com.pelmebex.moshen.ui.widget.dialog.BaseDialog2;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.CollectionUtils;
import com.pelmebex.xchat_android_library.utils.FastClickUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.chatroom.model.ChatRoomMember;

import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 房间排麦列表的弹窗
 */
public class MicQueueDialog extends BaseDialog2 implements PageLoader.PageFetcher<List<QueuingMicMemeberInfo>> {

    @BindView(R.id.tv_mic_queue_tip)
    TextView tvMicQueueTip;
    @BindView(R.id.rv_mic_queue)
    RecyclerView rvMicQueue;
    @BindView(R.id.srl_refresh_container)
    SwipeRefreshLayout srlRefreshContainer;
    @BindView(R.id.tv_no_data_tip)
    TextView tvNoDataTip;
    @BindView(R.id.ll_no_data_container)
    LinearLayout llNoDataContainer;
    @BindView(R.id.tv_apply_mic_queue)
    TextView tvApplyMicQueue;
    @BindView(R.id.ll_container)
    RelativeLayout llContainer;
    @BindView(R.id.fl_queue_count)
    FrameLayout flQueueCount;
    @BindView(R.id.fl_main_content)
    FrameLayout flMainContent;
    @BindView(R.id.ll_join_queue)
    View llJoinQueue;
    @BindView(R.id.tv_join_male)
    TextView tvJoinMale;
    @BindView(R.id.tv_join_female)
    TextView tvJoinFemale;

    /**
     * Latest queue response, from setQueueData or from any fetched page. It stays null until one
     * arrives. The tip, the button handler and the count and position updates all read or change
     * it.
     */
    private RespQueuingMicListInfo queueInfo;
    private MicQueueListener listener;
    private Context context;


    /**
     * Created in onCreate; setQueueData dereferences it, so data can only be pushed in after the
     * dialog has been created.
     */
    private MicQueueAdapter adapter;

    private PageLoader<List<QueuingMicMemeberInfo>> loader;
    /**
     * Set when a page comes back empty; it stops the scroll listener from asking for more pages
     * until refreshQueue resets it.
     */
    private boolean noMoreData = false;

    /**
     * Cleared in onStop but kept usable, so a refresh or load-more started after the dialog stops
     * can still add its subscription.
     */
    private CompositeDisposable disposables = new CompositeDisposable();
    /**
     * List of shown members, replaced on refresh or setQueueData and used for index-based removal;
     * loadMoreQueue hands its pages to the adapter without touching this field.
     */
    private List<QueuingMicMemeberInfo> members = new ArrayList<>();

    /**
     * The window is stretched to full width and pinned to the bottom so the dialog sits as a
     * sheet. The loader exists before onCreate so the first refreshQueue can use it.
     */
    public MicQueueDialog(@NonNull Context context) {
        super(context, R.style.bottom_dialog);
        this.context = context;
        loader = new PageLoader<>(this);

        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
    }

    /**
     * 是否可以操作底部的按钮
     *
     * @param clickable 是否可以点击
     */
    private void setActionsClickable(boolean clickable) {
        tvApplyMicQueue.setClickable(clickable);
        tvJoinFemale.setClickable(clickable);
        tvJoinMale.setClickable(clickable);
    }

    /**
     * 更新排麦的提示语
     */
    private void updateQueueTip() {
        // Managers see the total count; other users see the apply prompt when myPos is negative,
        // otherwise their own position (e.g. myPos 2 shows the position text followed by a
        // coloured 2). With queueInfo null the tip keeps its previous text.
        if (AvRoomDataManager.get().isManager()) {//房主状态
            if (queueInfo!= null){
                tvMicQueueTip.setText(buildTipText(context.getResources().getString(R.string.curr_queue_member_count), String.valueOf(queueInfo.getCount())));
            }
        } else {//普通用户
            if (queueInfo != null) {
                if (queueInfo.getMyPos() < 0) {
                    tvMicQueueTip.setText(R.string.please_to_apply_queue);
                } else {
                    tvMicQueueTip.setText(buildTipText(context.getResources().getString(R.string.my_pos_in_queue), String.valueOf(queueInfo.getMyPos())));
                }
            }
        }
    }

    /**
     * 排麦列表有数据时的展示
     */
    private void showQueueState() {
        // Runs first so the dating-mode male/female pair is set up; the in-queue branch below can
        // then replace it with a single cancel button.
        updateJoinButtons();
        srlRefreshContainer.setVisibility(View.VISIBLE);
        llNoDataContainer.setVisibility(View.GONE);
        updateQueueTip();

        // Reset to active and clickable before branching, because an earlier state may have
        // disabled them; only the on-mic case below turns clicking off again.
        llJoinQueue.setActivated(true);
        setActionsClickable(true);


        if (AvRoomDataManager.get().isManager()) {//房主状态
            llJoinQueue.setVisibility(View.GONE);
        } else {//普通用户状态
            if (queueInfo != null) {
                llJoinQueue.setVisibility(View.VISIBLE);

                if (queueInfo.getMyPos() < 0) {//未在队列里状态
                    // A user who is not queued but already on a mic sees the join area inactive
                    // and its buttons unclickable.
                    if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {//已在麦上状态
                        llJoinQueue.setActivated(false);
                        setActionsClickable(false);
                    }

                    tvApplyMicQueue.setText(context.getResources().getString(R.string.apply_mic_queue));

                } else {//在队列中状态
                    // While queued the area looks inactive but stays clickable, so the same button
                    // cancels the application through onViewClicked.
                    llJoinQueue.setActivated(false);
                    tvApplyMicQueue.setText(context.getResources().getString(R.string.cancel_mic_queue));
                    tvApplyMicQueue.setVisibility(View.VISIBLE);
                    tvJoinFemale.setVisibility(View.GONE);
                    tvJoinMale.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 空态
     */
    private void showEmptyState() {
        updateJoinButtons();
        srlRefreshContainer.setVisibility(View.GONE);
        llNoDataContainer.setVisibility(View.VISIBLE);

        // Unlike showQueueState, the join area is visible here for managers too, because the
        // manager's button invites people to queue.
        llJoinQueue.setVisibility(View.VISIBLE);
        llJoinQueue.setActivated(true);
        setActionsClickable(true);

        // Managers hide the count strip; other users keep it and get the generic apply tip instead
        // of a count or position.
        if (AvRoomDataManager.get().isManager()) {//房主状态
            flQueueCount.setVisibility(View.GONE);
            tvApplyMicQueue.setText(R.string.invite_to_mic_queue);
            tvNoDataTip.setText(getContext().getResources().getString(R.string.manager_no_mic_queue_tip));
        } else {//普通队列成员
            flQueueCount.setVisibility(View.VISIBLE);
            tvMicQueueTip.setText(R.string.apply_mic_queue_tip);

            if (AvRoomDataManager.get().isOnMic(AuthModel.get().getCurrentUid())) {//已在麦上状态
                llJoinQueue.setActivated(false);
                setActionsClickable(false);
            }

            tvApplyMicQueue.setText(R.string.apply_mic_queue);
            tvNoDataTip.setText(getContext().getResources().getString(R.string.no_mic_queue_tip));
        }
    }

    /**
     * 在模板字符串之后追加数据，数据使用theme颜色
     *
     * @param template 模板字符串
     * @param data     追加的数据
     * @return 拼接后的文本
     */
    private SpannableStringBuilder buildTipText(String template, String data) {
        // Example: a 6-character template and data "3" give a 7-character result in which only
        // index 6 is coloured appColor. SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at the span's
        // edges from taking the colour.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        builder.append(template);

        SpannableString dataSpan = new SpannableString(data);
        dataSpan.setSpan(
                new ForegroundColorSpan(getContext().getResources().getColor(R.color.appColor)),
                0, dataSpan.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        builder.append(dataSpan);
        return builder;
    }


    /**
     * 邀请上麦
     *
     * @param memeberInfo 排麦成员
     * @param position    成员在列表中的位置
     */
    private void inviteToMic(QueuingMicMemeberInfo memeberInfo, int position) {
        // 寻找空闲的麦位
        int index = -1;
        // Walks the seats in the map's key order and takes the first seat whose mic info reports
        // isMicLock() and that has no chat-room member; key -1 is never a candidate.
        for (int i = 0; i < AvRoomDataManager.get().mMicQueueMemberMap.size(); i++) {
            int key = AvRoomDataManager.get().mMicQueueMemberMap.keyAt(i);
            if (key != -1) {
                // In dating mode, groupType 2 skips seats listed in Constants.maleIndex and
                // groupType 1 accepts only those seats; any other groupType has no seat
                // restriction.
                if (AvRoomDataManager.get().isDatingMode()) {
                    if (memeberInfo.getGroupType() == 2) {
                        //如果是女生只能上女生麦
                        if (Constants.maleIndex.contains(key)) {
                            continue;
                        }
                    } else if (memeberInfo.getGroupType() == 1) {
                        if (!Constants.maleIndex.contains(key)) {
                            continue;
                        }
                    }
                }
                RoomQueueInfo roomQueueInfo = AvRoomDataManager.get().mMicQueueMemberMap.get(key);
                if (roomQueueInfo != null) {
                    RoomMicInfo mRoomMicInfo = roomQueueInfo.mRoomMicInfo;
                    if (mRoomMicInfo != null && mRoomMicInfo.isMicLock() && roomQueueInfo.mChatRoomMember == null) {
                        index = key;
                        break;
                    }
                }
            }
        }

        //找到空闲麦位
        if (index != -1 && index < 8) {

            // The member is removed locally and the count decremented before any server call, so
            // the list already reflects the move whatever the server answers. The position check
            // keeps remove() inside the adapter's item count.
            if (position < adapter.getItemCount()) {
                members.remove(position);
                adapter.notifyDataSetChanged();
            }

            decrementQueueCount();

            if (members.size() == 0) {
                showEmptyState();
            } else {
                updateQueueTip();
            }

            // The room owner is put on the seat directly, and GiftValueMrg.requestUpMic is called
            // with the seat and uid only on success; a failure is left unhandled.
            RoomBaseModel model = new HomePartyModel();
            long uid = memeberInfo.getUid();
            if (AvRoomDataManager.get().isOwner(uid)) {
                final int micIndex = index;
                model.upMicroPhone(index, String.valueOf(uid), String.valueOf(AvRoomDataManager.get().getRoomId()) , true,new ResultCallback<String>() {
                    @Override
                    public void onSuccess(String message) {
                        GiftValueMrg.get().requestUpMic(micIndex, String.valueOf(uid));
                    }

                    @Override
                    public void onFail(int code, String error) {

                    }
                });
            } else {
                // Everyone else gets an invitation, and the Single is subscribed without handlers,
                // so its result is not acted on here.
                model.inviteMicroPhone(new BaseInfo(uid, memeberInfo.getNick(), memeberInfo.getGroupType()), index).subscribe();
            }
        } else {
            // Reached when no seat passes the filters or the chosen key is 8 or more.
            showToast("麦上没空位啦");
        }
    }

    /**
     * 响应列表的request，并且需要同时更新queueInfo的数据
     *
     * @param queueInfo 排麦列表的响应
     * @return 排麦成员列表
     * @throws Exception
     */
    private SingleSource mapQueueList(RespQueuingMicListInfo queueInfo) throws Exception {
        // Runs inside fetchPage's flatMap, so every page, first or later, overwrites queueInfo and
        // the global queued flag with that response. A null queue becomes an empty list, which
        // callers treat as no data.
        this.queueInfo = queueInfo;
        AvRoomDataManager.get().myIsInQueue = queueInfo.getMyPos() >= 0;
        List<QueuingMicMemeberInfo> list = queueInfo.getQueue();
        if (list == null) {
            list = new ArrayList<>();
        }

        return Single.just(list);
    }

    /**
     * 处理队列成员被点击的事件
     *
     * @param memeberInfo 被点击的成员
     * @param position    成员在列表中的位置
     */
    private void onMemberClicked(QueuingMicMemeberInfo memeberInfo, int position) {
        // A tap within 1000 ms of the previous one is rejected with a toast.
        if (FastClickUtils.isFastClick(1000L)) {
            showToast("操作太快，忙不过来哦~");
            return;
        }

        final long uid = memeberInfo.getUid();
        if (AvRoomDataManager.get().isOnMic(memeberInfo.getUid())) {
            showToast("TA已经在麦上了");
            return;
        }

        // Presence in the chat room is checked before inviting. On an error the message is shown
        // and the member's queue application is cancelled with no invite. On success inviteToMic
        // looks for a seat.
        AvRoomDataManager.get().checkMemberInRoomById(uid).subscribe(new BeanObserver<ChatRoomMember>() {
            @Override
            public void onErrorMsg(String errorMsg) {
                showToast(errorMsg);

                // 成员不在房间内，直接取消其排麦
                MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().getRoomUid(), uid).subscribe();
            }

            @Override
            public void onSuccess(ChatRoomMember chatRoomMember) {
                inviteToMic(memeberInfo, position);
            }
        });
    }

    /**
     * 加载更多的排麦数据
     */
    private void loadMoreQueue() {
        // Non-empty pages are appended to the adapter, and an empty page sets noMoreData. Errors
        // only toast and leave noMoreData unchanged.
        loader.loadNext().subscribe(new SingleObserver<List<QueuingMicMemeberInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<QueuingMicMemeberInfo> list) {
                if (!CollectionUtils.isEmpty(list)) {
                    adapter.addData(list);
                } else {
                    noMoreData = true;
                }
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * 排麦成员数减少
     */
    private void decrementQueueCount() {
        if (queueInfo != null) {
            // Clamped at zero: a count of 0 stays 0 instead of becoming -1.
            int count = queueInfo.getCount() - 1;
            if (count < 0){
                count = 0;
            }
            queueInfo.setCount(count);
        }
    }

    /**
     * 更新底部交互按钮的状态
     */
    private void updateJoinButtons() {
        // Only non-manager users in dating mode get the male/female pair; managers and rooms
        // outside dating mode get the single apply button.
        if (AvRoomDataManager.get().isDatingMode() && !AvRoomDataManager.get().isManager()) {
            tvApplyMicQueue.setVisibility(View.GONE);
            tvJoinFemale.setVisibility(View.VISIBLE);
            tvJoinMale.setVisibility(View.VISIBLE);
        } else {
            tvApplyMicQueue.setVisibility(View.VISIBLE);
            tvJoinFemale.setVisibility(View.GONE);
            tvJoinMale.setVisibility(View.GONE);
        }
    }

    /**
     * 设置对应的交互监听
     *
     * @param listener 交互监听
     */
    public void setListener(MicQueueListener listener) {
        this.listener = listener;
    }


    /**
     * 外部传入数据初始化
     *
     * @param queueInfo 排麦列表数据
     */
    public void setQueueData(RespQueuingMicListInfo queueInfo) {
        // A null response leaves the current state untouched.
        if (queueInfo == null) {
            return;
        }

        this.queueInfo = queueInfo;
        AvRoomDataManager.get().myIsInQueue = queueInfo.getMyPos() >= 0;
        List<QueuingMicMemeberInfo> list = this.queueInfo.getQueue();
        if (list == null) {
            list = new ArrayList<>();
        }

        members = list;
        adapter.setNewData(list);
        if (!CollectionUtils.isEmpty(list)) {
            showQueueState();
        } else {
            showEmptyState();
        }
        // The supplied response stands for the first page, so the loader's page index is set to 2.
        loader.setPageIndex(2);
    }

    /**
     * page loader 分页拉取接口
     *
     * @param pageIndex 页码
     * @return 该页的排麦成员
     */
    @Override
    public Single<List<QueuingMicMemeberInfo>> fetchPage(int pageIndex) {
        // Passes the current room's uid with a page size of 20. Without a current room the Single
        // fails, and the message reaches the toast in refreshQueue or loadMoreQueue.
        RoomInfo currentRoom = AvRoomDataManager.get().mCurrentRoomInfo;
        if (currentRoom != null) {
            return MicQueueModel.get().loadMicQueueList(currentRoom.getUid(), pageIndex, 20)
                    .flatMap(info -> {
                        return mapQueueList(info);
                    });
        } else {
            return Single.error(new Throwable("没有房间信息"));
        }
    }

    /**
     * Lets callers attach subscriptions that should end when onStop clears the container.
     */
    public void addDisposable(Disposable disposable) {
        disposables.add(disposable);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCanceledOnTouchOutside(true);
        // setContentView must come before ButterKnife.bind, which looks the annotated views up in
        // this content.
        setContentView(R.layout.dialog_mic_queue);
        ButterKnife.bind(this);

        // 下拉刷新
        srlRefreshContainer.setOnRefreshListener(() -> refreshQueue());

        rvMicQueue.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false));
        rvMicQueue.addItemDecoration(new SpaceItemDecoration(0, 0, DensityUtil.dpToPx(getContext(), 5.0F), true));

        // The adapter starts over the members list, which is empty until data arrives.
        adapter = new MicQueueAdapter(members);
        adapter.setListener((memeberInfo, position) -> {
            onMemberClicked(memeberInfo, position);
        });

        rvMicQueue.setAdapter(adapter);

        // The spinner shows immediately; refreshQueue's callbacks, or its early return while a
        // load runs, turn it off.
        srlRefreshContainer.setRefreshing(true);

        rvMicQueue.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Load-more runs only once scrolling settles, no load is running, pages remain,
                // the list is not empty and the last visible row is the last item; e.g. 20 items
                // with row 19 visible asks for the next page.
                if (loader.isLoading() || noMoreData) {
                    return;
                }

                if (adapter.getItemCount() <= 0) {
                    return;
                }

                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    LinearLayoutManager layoutManager = (LinearLayoutManager) rvMicQueue.getLayoutManager();
                    int lastItemPosition = layoutManager.findLastVisibleItemPosition();
                    if (lastItemPosition == adapter.getItemCount() - 1) {
                        //加载更多
                        loadMoreQueue();
                    }
                }
            }
        });

        // First load on creation; setQueueData can also push data in directly.
        refreshQueue();
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Clearing disposes running refresh and page subscriptions, so their callbacks no longer
        // update the views after stop.
        if (disposables != null) {
            disposables.clear();
        }
    }

    @OnClick({R.id.tv_apply_mic_queue, R.id.tv_join_male, R.id.tv_join_female})
    public void onViewClicked(View view) {
        // Clicks before any queue response are ignored, because choosing between apply and cancel
        // needs myPos.
        if (queueInfo == null) {
            return;
        }

        // Managers get the invite callback whichever of the three buttons was tapped.
        if (AvRoomDataManager.get().isManager()) {//房主状态
            if (listener != null) {
                listener.onInviteMic(this);
            }
        } else {
            // groupType is 1 for the male button, 2 for the female one and stays 0 for the plain
            // apply button.
            int groupType = 0; //非相亲模式就不需要区分性别
            if (view.getId() == R.id.tv_join_male) {
                groupType = 1;
            } else if (view.getId() == R.id.tv_join_female) {
                groupType = 2;
            }
            if (listener != null) {
                // A negative myPos means not queued: applying requires queuing mode to be on,
                // otherwise the toast is shown. A queued user's tap cancels instead. With no
                // listener set, nothing happens.
                if (queueInfo.getMyPos() < 0) {
                    if (!AvRoomDataManager.get().isQueuingMicro()) {
                        showToast("排麦模式已关闭");
                        return;
                    }
                    listener.onApplyQueue(this, groupType);
                } else {
                    listener.onCancelQueue(this);
                }
            }
        }
    }

    /**
     * 刷新队列，下拉刷新，以及外部触发的刷新事件
     */
    public void refreshQueue() {
        // If a load is already running, the pull spinner is stopped and no second request is sent.
        if (loader.isLoading()) {
            srlRefreshContainer.setRefreshing(false);
            return;
        }

        // The reload starts from the beginning, so exhaustion from earlier pages no longer
        // applies.
        noMoreData = false;
        loader.reload().subscribe(new SingleObserver<List<QueuingMicMemeberInfo>>() {
            @Override
            public void onSubscribe(Disposable d) {
                disposables.add(d);
            }

            @Override
            public void onSuccess(List<QueuingMicMemeberInfo> list) {
                // On an empty result, members and the adapter keep their old rows; showEmptyState
                // hides the refresh container instead.
                if (CollectionUtils.isEmpty(list)) {
                    showEmptyState();
                    noMoreData = true;

                } else {
                    // showQueueState runs before the adapter update, which is fine because it
                    // reads queueInfo, already replaced in mapQueueList, not the list.
                    showQueueState();
                    members = list;
                    adapter.setNewData(list);
                }
                srlRefreshContainer.setRefreshing(false);
            }

            @Override
            public void onError(Throwable e) {
                srlRefreshContainer.setRefreshing(false);
                ToastUtils.show(e.getMessage());
            }
        });
    }

    /**
     * 根据用户id将排麦列表中对应的成员移出
     *
     * @param account 用户id
     */
    public void removeMemberByUid(String account) {
        long targetUid = AccountUtil.toLong(account);

        int target = -1;
        int mine = -1;
        // The scan never stops early, so if a uid appears more than once the last index wins for
        // both target and mine.
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getUid() == targetUid) {
                target = i;
            }

            if (members.get(i).getUid() == AuthModel.get().getCurrentUid()) {
                mine = i;
            }
        }

        if (target >= 0) {

            //如果自己在排队，并且前面有人排队，则自己的排麦位置应该往前一位
            if (AvRoomDataManager.get().myIsInQueue && mine >= 0) {
                if (mine > target) {
                    //只会减少，位置最小为1
                    int myPos = queueInfo.getMyPos() - 1;
                    if (myPos < 1) {
                        myPos = 1;
                    }
                    queueInfo.setMyPos(myPos);
                }
            }

            members.remove(target);
            adapter.notifyDataSetChanged();
        }
        // queueInfo is null until the first page loads, so it is only updated when present.
        if (queueInfo != null) {
            // The response's queue is pointed at the local list so that later reads of queueInfo
            // see the removal.
            queueInfo.setQueue(members);
        }

        // The count drops first; then an emptied list switches to the empty state, and otherwise
        // only the tip is redrawn with the new count or position.
        decrementQueueCount();

        if (members.size() == 0) {
            showEmptyState();
        } else {
            updateQueueTip();
        }
    }

    /**
     * Implemented by the host to act on the bottom buttons; onApplyQueue receives groupType 0, 1
     * or 2 as set in onViewClicked.
     */
    public interface MicQueueListener {
        void onApplyQueue(MicQueueDialog dialog, int groupType);

        void onCancelQueue(MicQueueDialog dialog);

        void onInviteMic(MicQueueDialog dialog);
    }
}
