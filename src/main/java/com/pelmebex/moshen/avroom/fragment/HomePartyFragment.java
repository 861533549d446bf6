/*
 * Runs the in-room screen of a party room: it binds the room layout, picks the seat adapter for
 * the room kind, and turns room events, EventBus posts and clicks into view updates and calls to
 * the presenter and to the room, queue and PK models. Nearly every decision reads the shared
 * AvRoomDataManager singleton, and some steps also write its myIsInQueue and haveStartDragon
 * flags, so other code sees the same queue and dragon state. The plain and PK queue dialogs are
 * kept in fields so that later room events can refresh, trim or dismiss whichever is open.
 * onFindViews must run before initiate, updateView or any handler, because every view access goes
 * through the binding it creates.
 */
package com.pelmebex.moshen.avroom.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.databinding.DataBindingUtil;

import com.pelmebex.core.UriProvider;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.home.bean.BannerInfo;
import com.pelmebex.core.home.event.ShareRoomEvent;
import com.pelmebex.core.im.custom.bean.RoomPKAttachment;
import com.pelmebex.core.im.custom.bean.RoomPkBean;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.RoomEvent;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.core.pay.event.FirstChargeEvent;
import com.pelmebex.core.room.bean.DragonBarInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.event.DatingSelectUserEvent;
import com.pelmebex.core.room.face.DynamicFaceModel;
import com.pelmebex.core.room.face.FaceInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.MicQueueModel;
import com.pelmebex.core.room.pk.bean.PKRespQueuingMicListInfo;
import com.pelmebex.core.room.pk.bean.RoomPkData;
import com.pelmebex.core.room.pk.event.PKStateEvent;
import com.pelmebex.core.room.pk.model.PkModel;
import com.pelmebex.core.room.queuing_mic.bean.RespQueuingMicListInfo;
import com.pelmebex.core.room.queuing_mic.event.QueuingMicEmptyEvent;
import com.pelmebex.core.room.queuing_mic.event.QueuingMicNotEmptyEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.CurrentTimeUtils;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.adapter.CpMicQueueAdapter;
import com.pelmebex.moshen.avroom.adapter.DatingMicAdapter;
import com.pelmebex.moshen.avroom.adapter.NormalMicQueueAdapter;
import com.pelmebex.moshen.avroom.anotherroompk.RoomPkFinishDialog;
import com.pelmebex.moshen.avroom.anotherroompk.RoomPkForceFinishDialog;
import com.pelmebex.moshen.avroom.anotherroompk.RoomPkReceivedDialog;
import com.pelmebex.moshen.avroom.dialog.MicQueueDialog;
import com.pelmebex.moshen.avroom.dialog.PKResultDialog;
import com.pelmebex.moshen.avroom.dialog.PKScoreBoardDialog;
import com.pelmebex.moshen.avroom.dialog.PkMicQueueDialog;
import com.pelmebex.moshen.avroom.firstcharge.FirstChargePrizeDialog;
import com.pelmebex.moshen.avroom.presenter.HomePartyPresenter;
import com.pelmebex.moshen.avroom.widget.MicroView;
import com.pelmebex.moshen.avroom.widget.PKBoardView;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.binding.FragmentAvRoomGameBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.gift.dialog.GiftTipDialogHelper;
import com.pelmebex.moshen.room.view.RoomListView;
import com.pelmebex.moshen.ui.webview.DatingRuleWebViewActivity;
import com.pelmebex.moshen.ui.webview.DialogWebViewActivity;
import com.pelmebex.moshen.utils.UserUtils;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.ActivityUtils;
import com.pelmebex.xchat_android_library.utils.TimeUtils;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nim.uikit.common.util.log.sdk.wrapper.AbsNimLog;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.SingleObserver;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The annotation names the presenter type, so getMvpPresenter returns a HomePartyPresenter. The
 * class also serves as the PK board's action listener, which is how onQueueRequest, onPkEnded and
 * onBeginPk get called from the board.
 */
@PresenterClass(HomePartyPresenter.class)
public class HomePartyFragment extends BaseRoomFragment<RoomListView, HomePartyPresenter> implements RoomListView, PKBoardView.OnPKActionListener {

    /**
     * Created in onFindViews. Every later method reaches views through it, so none of them may run
     * before that binding step.
     */
    private FragmentAvRoomGameBinding binding;
    private PKBoardView pkBoardView;
    /**
     * Replaced with a new dialog on each queue-button press and never cleared on dismiss, so every
     * check pairs the null test with isShowing, as isQueueDialogShowing does.
     */
    private MicQueueDialog micQueueDialog;
    /**
     * Works like micQueueDialog: a new one is built on every onQueueRequest call that gets past
     * the PK-fighting check, and it stays referenced after it closes.
     */
    private PkMicQueueDialog pkQueueDialog;

    private Disposable pendingDisposable;
    /**
     * While this subscription is active, startPkCountdown returns at once, so at most one
     * countdown drives the countText view.
     */
    private Disposable countdownDisposable;
    /**
     * Set in initiate and read only by refreshDragonBarVisibility. Before initiate it holds zero,
     * so the on-mic test in that method would check uid 0.
     */
    private long currentUserId;

    /**
     * The arguments bundle is empty. The fragment takes all of its state from AvRoomDataManager
     * rather than from arguments.
     */
    public static HomePartyFragment newInstance() {
        HomePartyFragment fragmentUgcGame = new HomePartyFragment();
        Bundle args = new Bundle();
        fragmentUgcGame.setArguments(args);
        return fragmentUgcGame;
    }

    @Override
    public void onSetListener() {
        // The base listeners are set first. The bottom view listener is then replaced with one
        // whose queue button knows about PK mode.
        super.onSetListener();
        bottomView.setBottomViewListener(new BottomViewListener());
    }

    /**
     * Handles the bottom bar's queue button. In PK mode it hands off to the PK queue flow;
     * otherwise it opens the plain mic queue dialog and wires apply, cancel and invite to
     * MicQueueModel and the event bus.
     */
    private class BottomViewListener extends RoomBottomActionListener {
        @Override
        public void onQueueButtonClick() {
            // onQueueRequest runs its own check and refuses to open while a PK fight is running,
            // so this branch can end with only a toast.
            if (AvRoomDataManager.get().isOpenPKMode()) {
                HomePartyFragment.this.onQueueRequest();
            } else {
                // The field is overwritten so room events handled later act on this newest dialog
                // and not on an older one.
                HomePartyFragment.this.micQueueDialog = new MicQueueDialog(mContext);
                HomePartyFragment.this.micQueueDialog.setListener(new MicQueueDialog.MicQueueListener() {
                    @Override
                    public void onApplyQueue(final MicQueueDialog dialog, int micPosition) {
                        final long myUid = AuthModel.get().getCurrentUid();
                        // A user already on a mic gets a toast instead of a queue request, so only
                        // users off the mic can join the queue.
                        if (AvRoomDataManager.get().isOnMic(myUid)) {
                            HomePartyFragment.this.toast("已经在麦上不需要报名啦~");
                            return;
                        }
                        // The server's reply is the updated queue list, and the dialog is redrawn
                        // from it instead of being patched locally.
                        MicQueueModel.get().applyForQueuing(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid(), micPosition).subscribe(new SingleObserver<RespQueuingMicListInfo>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                // Each request's disposable is handed to the dialog, which ties
                                // the request to that dialog instead of to the fragment.
                                dialog.addDisposable(d);
                            }

                            @Override
                            public void onSuccess(RespQueuingMicListInfo respQueuingMicListInfo) {
                                dialog.setQueueData(respQueuingMicListInfo);
                            }

                            @Override
                            public void onError(Throwable e) {
                                // Failures show only the throwable's message. The dialog stays
                                // open with its previous list.
                                HomePartyFragment.this.toast(e.getMessage());
                            }
                        });
                    }

                    @Override
                    public void onCancelQueue(final MicQueueDialog dialog) {
                        // Cancelling puts the user at the back of the queue if they apply again,
                        // so a confirm step comes before the request. Pressing cancel does
                        // nothing.
                        getDialogManager().showOkCancelDialog(
                                "取消报名后再次报名需要重新排麦哦！\n确认取消报名吗？",
                                true, new ConfirmDialog.ConfirmDialogListener() {
                                    @Override
                                    public void onOk() {
                                        MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid()).subscribe(new SingleObserver<RespQueuingMicListInfo>() {
                                            @Override
                                            public void onSubscribe(Disposable d) {
                                                dialog.addDisposable(d);
                                            }

                                            @Override
                                            public void onSuccess(RespQueuingMicListInfo respQueuingMicListInfo) {
                                                dialog.setQueueData(respQueuingMicListInfo);
                                            }

                                            @Override
                                            public void onError(Throwable e) {
                                                HomePartyFragment.this.toast(e.getMessage());
                                            }
                                        });
                                    }

                                    @Override
                                    public void onCancel() {
                                        // empty
                                    }
                                });
                    }

                    @Override
                    public void onInviteMic(MicQueueDialog dialog) {
                        // Asking others to join is done by posting a ShareRoomEvent. Whoever
                        // subscribes to it opens the share flow, and this dialog stays open.
                        ShareRoomEvent shareRoomEvent = new ShareRoomEvent();
                        EventBus.getDefault().post(shareRoomEvent);
                    }
                });
                HomePartyFragment.this.micQueueDialog.show();
            }
        }
    }

    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_av_room_game;
    }

    @Override
    public void onFindViews() {
        super.onFindViews();
        // The binding wraps the already inflated root view. Its click listener is this fragment,
        // which sends layout clicks to onClick. It starts with the visible flag off and the cover
        // image hidden, and updateView later decides whether the cover shows.
        binding = ((FragmentAvRoomGameBinding) DataBindingUtil.bind(mView));
        binding.setLifecycleOwner(this);
        binding.setClickListener(this);
        binding.setVisible(false);
        binding.imageCover.setVisibility(View.GONE);
        // microView is assigned here, and updateView and handleRoomEvent call its adapter methods
        // later.
        microView = (MicroView) mView.findViewById(R.id.micro_view);
        pkBoardView = (PKBoardView) mView.findViewById(R.id.layout_pk_board);
        // Registering this fragment is what sends the board's queue, begin and ended actions to
        // the methods below.
        pkBoardView.setOnActionListener(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFirstRechargeEvent(FirstChargeEvent event) {
        // The first-charge entry image is hidden before the prize dialog opens, so the entry that
        // showFirstChargeEntry revealed goes away once the charge event arrives.
        binding.imageEmoji.setVisibility(View.GONE);
        FirstChargePrizeDialog dialog = new FirstChargePrizeDialog(requireContext(), event.getChargeProdTitle(), event.getFirstChargeRewardList());
        dialog.showSafely();
    }

    /**
     * Opens the PK queue dialog, where a user picks a team to queue for, leaves the queue after
     * confirming, or shares the room.
     */
    @Override
    public void onQueueRequest() {
        // The PK queue is closed while a fight is running, so no dialog is built then and
        // pkQueueDialog keeps its earlier value.
        if (PkModel.get().isFighting()) {
            ToastUtils.showToast("PK已开始暂时无法排麦");
            return;
        }
        pkQueueDialog = new PkMicQueueDialog(mContext);
        pkQueueDialog.setListener(new PkMicQueueDialog.PkMicQueueListener() {
            @Override
            public void onJoinTeam(final PkMicQueueDialog dialog, int team) {
                long myUid = AuthModel.get().getCurrentUid();
                if (AvRoomDataManager.get().isOnMic(myUid)) {
                    HomePartyFragment.this.toast("已经在麦上不需要报名啦~");
                    return;
                }
                // The PK queue takes only the team; room and uid are not passed here, unlike the
                // plain queue request.
                PkModel.get().joinPKMicQueue(team).subscribe(new SingleObserver<PKRespQueuingMicListInfo>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        dialog.addDisposable(d);
                    }

                    @Override
                    public void onSuccess(PKRespQueuingMicListInfo info) {
                        dialog.setQueueInfo(info);
                    }

                    @Override
                    public void onError(Throwable e) {
                        HomePartyFragment.this.toast(e.getMessage());
                    }
                });
            }

            @Override
            public void onExitQueue(final PkMicQueueDialog dialog) {
                HomePartyFragment.this.getDialogManager().showOkCancelDialog(
                        "取消报名后再次报名需要重新排麦哦！\n确认取消报名吗？",
                        true, new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOk() {
                                // Leaving the PK queue sends no team or uid, and the reply becomes
                                // the dialog's new queue info.
                                PkModel.get().leavePKMicQueue().subscribe(new SingleObserver<PKRespQueuingMicListInfo>() {
                                    @Override
                                    public void onSubscribe(Disposable d) {
                                        dialog.addDisposable(d);
                                    }

                                    @Override
                                    public void onSuccess(PKRespQueuingMicListInfo info) {
                                        dialog.setQueueInfo(info);
                                    }

                                    @Override
                                    public void onError(Throwable e) {
                                        HomePartyFragment.this.toast(e.getMessage());
                                    }
                                });
                            }

                            @Override
                            public void onCancel() {
                                // empty
                            }
                        });
            }

            @Override
            public void onShareRoom(PkMicQueueDialog dialog) {
                // The dialog is closed before the share event is posted. The plain queue dialog's
                // invite action leaves its dialog open.
                dialog.dismiss();
                EventBus.getDefault().post(new ShareRoomEvent());
            }
        });
        pkQueueDialog.show();
    }

    @Override
    public void onPkEnded() {
        // The result dialog is built from the PK info cached in PkModel at the time the board
        // reports that the PK ended.
        PKResultDialog pkResultDialog = new PKResultDialog(getContext(), PkModel.get().getCurPkInfo());
        pkResultDialog.show();
    }

    @Override
    public void onBeginPk() {
        // Only room managers can start a PK. For everyone else the board action does nothing at
        // all, with no toast.
        if (!AvRoomDataManager.get().isManager()) {
            return;
        }
        final Single<String> single;
        String message;
        // After a finished PK the request is the restart call. In every other case, including when
        // no PK info is cached yet, it is the first-start call. Each branch has its own prompt.
        if (PkModel.get().getCurPkInfo() != null
                && PkModel.get().getCurPkInfo().getPkStatus() == RoomPkData.PK_STATUS_AFTER_PK) {
            single = PkModel.get().toPKAgain();
            message = "是否再次开始PK？";
        } else {
            single = PkModel.get().beginPK();
            message = "当前正在准备阶段，是否确认准备开始PK？";
        }
        // The Single is only built here. It goes, with this fragment, to InviteConfirmListener,
        // which is shown together with the prompt in a simple confirm dialog.
        getDialogManager().showSimpleConfirmDialog(message, new InviteConfirmListener(this, single));
    }

    @Override
    public void updateView() {
        super.updateView();
        // The cover shows only when all of these hold: no market check is running, playing
        // together is allowed, the user is a room admin or owner, KTV is off, and the room is not
        // a CP room. For example, an admin in a normal room with play-together allowed sees it,
        // but the same admin in a CP room does not.
        binding.imageCover.setVisibility((!(MarketVerifyModel.get().isMarketChecking() || !AvRoomDataManager.get().isAllowedToPlayTogether() || (!AvRoomDataManager.get().isRoomAdmin() && !AvRoomDataManager.get().isRoomOwner()) || AvRoomDataManager.get().isOpenKTV() || AvRoomDataManager.get().isCpRoom())) ? View.VISIBLE : View.GONE);
        // enterDatingMode and exitDatingMode are each latched by datingTipShown, so calling one on
        // every update changes the views only when the mode actually flips.
        if (AvRoomDataManager.get().isDatingMode()) {
            enterDatingMode();
        } else {
            exitDatingMode();
        }
        // Users who are not managers in dating or PK mode get the seat image as a queue entry,
        // with an icon that depends on the mode. In all other cases the image is hidden and the
        // bottom bar decides whether its own queue button shows.
        if ((AvRoomDataManager.get().isDatingMode() || AvRoomDataManager.get().isOpenPKMode()) && !AvRoomDataManager.get().isManager()) {
            binding.imageSeat.setVisibility(View.VISIBLE);
            binding.imageSeat.setImageResource(AvRoomDataManager.get().isDatingMode() ? R.drawable.ic_dating_queuing_micro : R.drawable.ic_pk_queuing_micro);
        } else {
            binding.imageSeat.setVisibility(View.GONE);
            binding.bottomBar.updateMicQueueVisibility();
        }

        String bindType;
        // With no adapter, bindType becomes the string "null", which matches none of the names
        // below, so the first update always binds an adapter.
        if (microView.getAdapter() == null) {
            bindType = "null";
        } else {
            bindType = microView.getAdapter().getTypeName();
        }
        // CP rooms come before dating mode, and dating mode comes before the normal layout. An
        // adapter is only replaced when its type name differs, so repeated updates reuse the bound
        // adapter and just notify it.
        if (AvRoomDataManager.get().isCpRoom()) {
            // cp房
            if (!bindType.equals("cp")) {
                microView.bindAdapter(new CpMicQueueAdapter(mContext));
            }
        } else if (AvRoomDataManager.get().isDatingMode()) {
            // 嘉宾房
            if (!bindType.equals("dating")) {
                microView.bindAdapter(new DatingMicAdapter(mContext));
            }
        } else {
            // default
            if (!bindType.equals("normal")) {
                microView.bindAdapter(new NormalMicQueueAdapter(mContext));
            }
        }
        if (microView.getAdapter() != null) {
            microView.getAdapter().notifyDataSetChanged();
        }
        // The dragon bar and the blind-date button both depend on room state that this update may
        // have changed, so they are refreshed last.
        refreshDragonBar();
        refreshBlindDateButton();
    }

    /**
     * Also reached from refreshMicControls, so it may run more than once per update.
     */
    private synchronized void refreshBlindDateButton() {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) {
            return;
        }
        // Default prompt, used when the state is non-empty but is none of the three known values.
        String message = "进入下一环节?";
        if (!TextUtils.isEmpty(roomInfo.getBlindDateState())) {
            String state = roomInfo.getBlindDateState();
            switch (state) {
                case "1":
                    binding.superTextView.setText("开始选择>");
                    binding.titleText.setText("嘉宾交流");
                    message = "进入心动选人环节?";
                    break;
                case "2":
                    binding.superTextView.setText("公布心动>");
                    binding.titleText.setText("心动选人");
                    message = "进入公布心动环节?";
                    break;
                case "3":
                    binding.superTextView.setText("结束本轮>");
                    binding.titleText.setText("公布心动");
                    message = "结束本轮,同时邀请新一轮嘉宾?";
                    break;
            }
            // The prompt is copied into a new local because the lambda below can only capture a
            // variable that is effectively final.
            String finalMessage = message;
            binding.superTextView.setOnClickListener(v -> {
                showConfirmDialog(finalMessage, v);
            });
        }
        // Visibility is decided separately from the state, so the presider sees the button even
        // when no blind-date state is set, with whatever text it last had.
        if (AvRoomDataManager.get().isPreside(UserUtils.getUserUid())) {
            binding.superTextView.setVisibility(View.VISIBLE);
        } else {
            binding.superTextView.setVisibility(View.GONE);
        }
    }

    private void showConfirmDialog(String message, View v) {
        // The dialog's OK and cancel handling sits in RoomDialogListener, which is given this
        // fragment. The view argument is not passed on.
        RoomDialogListener listener = new RoomDialogListener(this);
        getDialogManager().showOkCancelDialog(message, true, listener);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayEmptyQueuingMic(QueuingMicEmptyEvent event) {
        // An empty queue sets the button background with true, and a non-empty queue sets it with
        // false in the handler below.
        bottomView.setQueuingMicButtonBackground(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void displayNotEmptyQueuingMic(QueuingMicNotEmptyEvent event) {
        bottomView.setQueuingMicButtonBackground(false);
    }

    @Override
    public void showBanners(List<BannerInfo> bannerInfos) {
        // Banners go into the roll pager. The timer request that follows is tied to DESTROY_VIEW,
        // so it stops when the view is torn down.
        initRoomAct(binding.rollPagerBanner, bannerInfos, 11);
        AvRoomModel.get().getRoomActTimer(AvRoomDataManager.get().getRoomUid())
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe();
    }

    @Override
    public void handleRoomEvent(RoomEvent event) {
        super.handleRoomEvent(event);
        // The base class sees every event first, including null ones. This method stops at a null
        // event before reading its type.
        if (event == null) {
            return;
        }
        switch (event.getEvent()) {
            // On entering a room: claim a free CP seat if that applies, check leave mode, rebind
            // room info, close queue dialogs that no longer apply, sync the PK board, and start
            // any PK countdown the manager has stored.
            case RoomEvent.ENTER_ROOM:
                requestFreeCpSeat();
                getMvpPresenter().checkLeaveModeOnEnter();
                binding.setRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
                dismissQueueDialogs();
                refreshPkBoard();
                startPkCountdown(AvRoomDataManager.get().showPkBeginTime, AvRoomDataManager.get().pkBeginTime);
                break;
            case RoomEvent.KICK_OUT_ROOM:
                // On a kick-out the plain queue dialog is closed, and if the user was queued a
                // cancel request is sent and its result ignored, so they do not stay in the queue
                // of a room they are no longer in.
                if (isQueueDialogShowing()) {
                    micQueueDialog.dismiss();
                }
                if (AvRoomDataManager.get().isQueuingMicro() && AvRoomDataManager.get().myIsInQueue) {
                    MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid()).subscribe();
                }
                break;
            case RoomEvent.KICK_DOWN_MIC:
            case RoomEvent.KICK_DOWN_MIC_BY_S_ADMIN:
                cleanDragonBar();
                break;
            // When someone else is invited onto a mic, they are removed from whichever queue
            // dialog is open. An invite for the account that passes isOwner is skipped.
            case RoomEvent.INVITE_UP_MIC:
                if (!AvRoomDataManager.get().isOwner(event.getAccount())) {
                    updateQueuingDialogs(event.getAccount());
                }
                break;
            case RoomEvent.DOWN_MIC:
                refreshCpMicLock();
                break;
            case RoomEvent.UP_MIC:
                // A user taking a seat ends leave mode for that seat, updates the CP lock, and
                // closes the PK dialog's invite prompt for that account.
                getMvpPresenter().closeLeaveMode(event.getMicPosition(), event.getAccount());
                refreshCpMicLock();
                if (pkQueueDialog != null && pkQueueDialog.isShowing()) {
                    String mUid = event.getAccount();
                    pkQueueDialog.dismissInviteDialog(mUid);
                }
                break;
            case RoomEvent.ROOM_INFO_UPDATE:
                binding.setRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
                dismissQueueDialogs();
                refreshPkBoard();
                getMvpPresenter().checkLeaveMode();
                break;
            // Room info and the PK board are refreshed for everyone. The queue steps run only when
            // the event's account passes isOwner: that user's queue entries are cancelled, and an
            // open dialog is reloaded when myIsInQueue is already false.
            case RoomEvent.ROOM_MANAGER_ADD:
                binding.setRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
                refreshPkBoard();
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    cancelMicQueues();
                    // myIsInQueue is read right after cancelMicQueues has issued its requests, so
                    // the refresh depends on the flag as it stands at that moment, not on the
                    // cancel result.
                    if (AvRoomDataManager.get().isQueuingMicro() && !AvRoomDataManager.get().myIsInQueue) {
                        if (isQueueDialogShowing()) {
                            micQueueDialog.refreshQueue();
                        }
                    }
                    if (AvRoomDataManager.get().isOpenPKMode() && !AvRoomDataManager.get().myIsInQueue) {
                        if (isPkDialogShowing()) {
                            pkQueueDialog.refreshQueue();
                        }
                    }
                }
                break;
            case RoomEvent.ROOM_MANAGER_REMOVE:
                binding.setRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
                refreshPkBoard();
                // On manager removal only the open dialogs are reloaded, and only when the event's
                // account passes isOwner. No queue entry is cancelled.
                if (AvRoomDataManager.get().isOwner(event.getAccount()) && isQueueDialogShowing()) {
                    micQueueDialog.refreshQueue();
                }
                if (AvRoomDataManager.get().isOwner(event.getAccount()) && isPkDialogShowing()) {
                    pkQueueDialog.refreshQueue();
                }
                break;
            case RoomEvent.DOWN_CROWDED_MIC:
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    cleanDragonBar();
                }
                break;
            case RoomEvent.ON_QUEUE_MEMBER_INFO_UPDATE:
                // A change in queue member info only needs the seat adapter to redraw. No other
                // state is reloaded.
                microView.getAdapter().notifyDataSetChanged();
                break;
            case RoomEvent.PK_INFO_UPDATE:
                refreshPkBoard();
                dismissQueueDialogs();
                break;
            case RoomEvent.PK_INVITE_IN_TEAM:
                // A PK team invite for the account that passes isOwner shows the embrace prompt
                // and leaves any queue. For other accounts it removes them from the open queue
                // dialogs.
                if (AvRoomDataManager.get().isOwner(event.getAccount())) {
                    showEmbraceOnMic(event.getMicPosition());
                } else {
                    updateQueuingDialogs(event.getAccount());
                }
                break;
            case RoomEvent.PK_START:
                // The score board opens only when the cached PK info says the fight is running. A
                // start event without PK info, or with another status, shows nothing.
                if (PkModel.get().getCurPkInfo() != null
                        && PkModel.get().getCurPkInfo().getPkStatus() == RoomPkData.PK_STATUS_IN_PK) {
                    new PKScoreBoardDialog(getContext()).show();
                }
                break;
            case RoomEvent.ROOM_PK_INVITE:
                // For these room-PK events the attachment is cast straight to RoomPKAttachment,
                // and the PK bean inside it is what drives the dialogs.
                RoomPkReceivedDialog.create(((RoomPKAttachment) event.getChatRoomMessage().getAttachment()).getRoomPkBean()).show(mContext);
                break;
            case RoomEvent.ROOM_PK_FINISH:
                RoomPKAttachment finishAttachment = (RoomPKAttachment) event.getChatRoomMessage().getAttachment();
                RoomPkBean roomPkBean = finishAttachment.getRoomPkBean();
                // A forced finish and a normal finish each have their own dialog, both built from
                // the same bean.
                if (roomPkBean.isForce()) {
                    RoomPkForceFinishDialog.newInstance(roomPkBean).show(mContext);
                } else {
                    RoomPkFinishDialog.newInstance(roomPkBean).show(mContext);
                }
                break;
            case RoomEvent.ROOM_PK_ORDER:
                RoomPKAttachment attachment = (RoomPKAttachment) event.getChatRoomMessage().getAttachment();
                RoomPkBean bean = attachment.getRoomPkBean();
                // The order always asks for a countdown to the bean's begin time. startPkCountdown
                // still ignores it while another countdown is running.
                startPkCountdown(true, bean.getBeginTime());
                break;
            default:
                break;
        }
    }

    /**
     * The OK dialog is shown only when the hosting activity is still valid, but the queue entries
     * are cancelled either way.
     */
    private void showEmbraceOnMic(int micPosition) {
        if (ActivityUtils.isValidContext(getBaseActivity())) {
            ((BaseMvpActivity) getActivity()).getDialogManager().showOkDialog(getString(R.string.embrace_on_mic), true);
        }
        cancelMicQueues();
    }

    private void cleanDragonBar() {
        AbsNimLog.e("cleanDragonBar");
        // The flag is cleared before the request so that repeated kick or down events do not send
        // a second clear. The badge is hidden only once the clear call reports back.
        if (AvRoomDataManager.get().haveStartDragon) {
            AvRoomDataManager.get().haveStartDragon = false;
            ((AVRoomActivity) getActivity()).clearDragonBall().subscribe(
                    reason -> hideDragonBar(reason)
            );
        }
    }

    private void exitDatingMode() {
        // datingTipShown is a latch. Exit works only after an enter, and it hides the stage button
        // and the rules entry.
        if (datingTipShown == false) {
            return;
        }
        datingTipShown = false;
        binding.superTextView.setVisibility(View.GONE);
        binding.leftLayout.setVisibility(View.GONE);
    }

    private void enterDatingMode() {
        // Enter works once per transition, shows the stage button only to the presider, and swaps
        // the non-dating layout for the rules entry.
        if (datingTipShown == true) {
            return;
        }
        datingTipShown = true;
        if (AvRoomDataManager.get().isPreside(UserUtils.getUserUid())) {
            binding.superTextView.setVisibility(View.VISIBLE);
        } else {
            binding.superTextView.setVisibility(View.GONE);
        }
        binding.leftLayout.setVisibility(View.VISIBLE);
        binding.leftLayout.setOnClickListener(this::openDatingRule);
        binding.nonDatingLayout.setVisibility(View.GONE);

    }

    private void openDatingRule(View v) {
        DatingRuleWebViewActivity.start(mContext, UriProvider.getDatingRule());
    }

    private void refreshRoomState() {
        // Asks the presenter to move the blind date to its next stage. reloadRoomState is the
        // public way in.
        getMvpPresenter().sendDatingNext();
    }

    private void refreshPkBoard() {
        // A PKStateEvent with create set to true is posted only when the board goes from GONE to
        // shown, and one with false only when it goes from VISIBLE to hidden, so repeated
        // refreshes in the same mode post nothing.
        if (AvRoomDataManager.get().isOpenPKMode()) {
            if (pkBoardView.getVisibility() == View.GONE) {
                PKStateEvent event = new PKStateEvent();
                event.setCreate(true);
                EventBus.getDefault().post(event);
            }
            pkBoardView.setVisibility(View.VISIBLE);
            // Without cached PK info the board is redrawn only after the data for this room loads.
            // The request sits in the fragment's composite disposable.
            if (PkModel.get().getCurPkInfo() == null) {
                PkModel.get().loadPKDataByRoomId(AvRoomDataManager.get().getRoomUid())
                        .subscribe(new SingleObserver<RoomPkData>() {
                            @Override
                            public void onSubscribe(Disposable d) {
                                mCompositeDisposable.add(d);
                            }

                            @Override
                            public void onSuccess(RoomPkData data) {
                                pkBoardView.refreshBoard();
                            }

                            @Override
                            public void onError(Throwable e) {
                                toast(e.getMessage());
                            }
                        });
            } else {
                pkBoardView.refreshBoard();
            }
            // A running dragon game is cleared once PK mode is on, because the dragon bar is never
            // shown in PK mode.
            if (AvRoomDataManager.get().haveStartDragon) {
                ((AVRoomActivity) getActivity()).clearDragonBall().subscribe(
                        reason -> {
                            hideDragonBarAndRefresh(reason);
                        }
                );
            }
        } else {
            if (pkBoardView.getVisibility() == View.VISIBLE) {
                PKStateEvent event = new PKStateEvent();
                event.setCreate(false);
                EventBus.getDefault().post(event);
            }
            pkBoardView.setVisibility(View.GONE);
        }
        // Super admins never see the board. This runs after the create event has been posted, so
        // the event can still go out for them.
        if (SuperAdminUtil.isSuperAdmin()) {
            pkBoardView.setVisibility(View.GONE);
        }
        // Runs in both branches because PK mode is one of the inputs that decide whether the
        // dragon bar shows.
        refreshDragonBarVisibility();
    }

    private void startPkCountdown(boolean start, long createTime) {
        // While the previous countdown subscription is not disposed, new requests, including fresh
        // begin times, are dropped.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            return;
        }
        // Whole seconds left, rounded down by integer division. For example, 90,500 ms in the
        // future gives 90, and anything under 1,000 ms gives 0, which hides the view below.
        long timeLength = createTime - CurrentTimeUtils.getCurrentTime();
        timeLength /= 1000;
        if (start && timeLength > 0) {
            binding.rightLayout.setVisibility(View.VISIBLE);
            long finalTimeLength = timeLength;
            // intervalRange(0, n, 1, 1) emits 0 up to n-1, one per second after a one-second
            // delay. With n = 90 the text reads 90, 89, … 1, and completion then hides the layout.
            // The DESTROY_VIEW binding ends it together with the view.
            countdownDisposable = Observable.intervalRange(0, timeLength, 1, 1, TimeUnit.SECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                    .doOnComplete(() -> hideCountdown())
                    .subscribe(aLong -> updateCountdownText(finalTimeLength, aLong));
        } else {
            binding.rightLayout.setVisibility(View.GONE);
        }
    }

    private void hideCountdown() throws Exception {
        binding.rightLayout.setVisibility(View.GONE);
    }

    private void updateCountdownText(long timeLength, Long aLong) throws Exception {
        // Seconds left equal the full length minus the tick index. For example, 90 - 0 = 90 is
        // formatted as 90,000 ms in min:sec form.
        long countdownSeconds = timeLength - aLong;
        binding.countText.setText(TimeUtils.formatTime(countdownSeconds * 1000, "min:sec"));
    }

    @Override
    public void refreshMicControls() {
        super.refreshMicControls();
        // Mic control changes can change who presides, so the stage button's visibility and texts
        // are rebuilt here as well.
        refreshBlindDateButton();
    }

    @Override
    public void onDestroy() {
        // Both subscriptions are disposed and their fields cleared before the base teardown runs.
        if (pendingDisposable != null) {
            pendingDisposable.dispose();
            pendingDisposable = null;
        }
        if (countdownDisposable != null) {
            countdownDisposable.dispose();
            countdownDisposable = null;
        }
        super.onDestroy();
    }

    private boolean isPkDialogShowing() {
        return pkQueueDialog != null && pkQueueDialog.isShowing();
    }

    private boolean isQueueDialogShowing() {
        return micQueueDialog != null && micQueueDialog.isShowing();
    }

    private void updateQueuingDialogs(String account) {
        // Empty accounts are ignored. Each dialog is trimmed only while its mode is active and it
        // is showing.
        if (TextUtils.isEmpty(account)) {
            return;
        }
        if (AvRoomDataManager.get().isQueuingMicro() && isQueueDialogShowing()) {
            micQueueDialog.removeMemberByUid(account);
        }
        if (AvRoomDataManager.get().isOpenPKMode() && isPkDialogShowing()) {
            pkQueueDialog.removeMember(account);
        }
    }

    /**
     * On entering a CP room, an ordinary user who is not a super admin asks to take a seat
     * automatically. A findFreePosition result of Integer.MIN_VALUE stops this. The owner asks for
     * position -1. Anyone else asks for position 0 when findFreePositionNoOwner returns 0,
     * otherwise for -1 only when findFreePosition itself is -1, and in every other case sends no
     * request.
     */
    private void requestFreeCpSeat() {
        if (!AvRoomDataManager.get().isCpRoom()) {
            return;
        }
        if (SuperAdminUtil.isSuperAdmin()) {
            return;
        }
        int freePosition = AvRoomDataManager.get().findFreePosition();
        if (freePosition == Integer.MIN_VALUE) {
            return;
        }
        if (AvRoomDataManager.get().isRoomOwner()) {
            getMvpPresenter().upMicroPhone(-1, "" + AuthModel.get().getCurrentUid(), false);
        } else {
            int firstSeat = AvRoomDataManager.get().findFreePositionNoOwner();
            if (firstSeat == 0) {
                getMvpPresenter().upMicroPhone(firstSeat, "" + AuthModel.get().getCurrentUid(), false);
            } else if (freePosition == -1) {
                getMvpPresenter().upMicroPhone(freePosition, "" + AuthModel.get().getCurrentUid(), false);
            }
        }
    }

    private void refreshCpMicLock() {
        // Only the owner of a CP room changes this setting. A positive free position removes it.
        // Otherwise it is added, but only when the room has neither a limit type nor a password.
        if (!AvRoomDataManager.get().isCpRoom() || !AvRoomDataManager.get().isRoomOwner()) {
            return;
        }
        if (AvRoomDataManager.get().findFreePosition() > 0) {
            AvRoomModel.get().removeIsomerism().subscribe();
        } else if (TextUtils.isEmpty(AvRoomDataManager.get().mCurrentRoomInfo.getLimitType()) && TextUtils.isEmpty(AvRoomDataManager.get().mCurrentRoomInfo.getRoomPwd())) {
            AvRoomModel.get().addIsomerism().subscribe();
        }
    }

    private void dismissQueueDialogs() {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        // The bottom bar is updated first. Then each dialog is closed whose mode has been switched
        // off, so a dialog never outlives its mode.
        bottomView.updateMicQueueVisibility();
        if (!AvRoomDataManager.get().isQueuingMicro() && isQueueDialogShowing()) {
            micQueueDialog.dismiss();
        }
        if (!AvRoomDataManager.get().isOpenPKMode() && isPkDialogShowing()) {
            pkQueueDialog.dismiss();
        }
    }

    @SuppressLint("CheckResult")
    private void cancelMicQueues() {
        // Both queues use the single myIsInQueue flag. Each request is bound to DESTROY, so it can
        // outlive the view but not the fragment.
        if (AvRoomDataManager.get().isQueuingMicro() && AvRoomDataManager.get().myIsInQueue) {
            MicQueueModel.get().cancelApplyForQueuing(AvRoomDataManager.get().getRoomUid(), AuthModel.get().getCurrentUid())
                    .compose(bindUntilEvent(FragmentEvent.DESTROY))
                    .subscribe(data -> onMicQueueCancelResult(data));
        }
        if (AvRoomDataManager.get().isOpenPKMode() && AvRoomDataManager.get().myIsInQueue) {
            PkModel.get().leavePKMicQueue().compose(bindUntilEvent(FragmentEvent.DESTROY)).subscribe(info -> onPkQueueCancelResult(info));
        }
    }

    private void onMicQueueCancelResult(RespQueuingMicListInfo data) throws Exception {
        // When the dialog is open it takes the returned list. Otherwise the flag is cleared here,
        // so the local state still shows the user out of the queue.
        if (isQueueDialogShowing()) {
            micQueueDialog.setQueueData(data);
        } else {
            AvRoomDataManager.get().myIsInQueue = false;
        }
    }

    private void onPkQueueCancelResult(PKRespQueuingMicListInfo info) throws Exception {
        if (isPkDialogShowing()) {
            pkQueueDialog.setQueueInfo(info);
        } else {
            AvRoomDataManager.get().myIsInQueue = false;
        }
    }

    @Override
    public void onJoinResult(int position, String account, boolean isInvite, RoomInfo info) {
        // Changing mics during matching gives up the current match, so the user confirms first,
        // and this dialog cannot be dismissed by tapping outside.
        getDialogManager().showOkCancelDialog(
                "你正在交友匹配中，此操作代表你放弃本局匹配展示，确定进行此操作？",
                false, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        ((AVRoomActivity) getActivity()).clearDragonBall().subscribe(result -> {
                            removeDragon(result);
                        });
                        getMvpPresenter().onMicChanged(position, account,
                                isInvite, info);
                    }

                    private void removeDragon(String result) throws Exception {
                        getMvpPresenter().sendDragonSettled();
                    }

                    @Override
                    public void onCancel() {
                        // empty
                    }
                });
    }

    @Override
    public void onSelfMicUp(int position) {
        // A user who gets a seat leaves any queue they were in, so they do not hold a queue place
        // while seated.
        super.onSelfMicUp(position);
        cancelMicQueues();
    }

    @Override
    public void onQuitResult(int position, String accounnt, boolean isInvite, RoomInfo roomInfo) {
        // Without a pending gift tip the mic change is sent at once. Otherwise a tip dialog comes
        // first, and RoomEnterConfirmListener receives the full mic request.
        if (!GiftTipDialogHelper.getInstance().needsChangeMicTip()) {
            getMvpPresenter().onMicChanged(position, accounnt, isInvite, roomInfo);
        } else {
            GiftTipDialogHelper.getInstance().showTipDialog(mContext, getDialogManager(), 4, new RoomEnterConfirmListener(this, position, accounnt, isInvite, roomInfo));
        }
    }

    /**
     * Public entry for UI code. The clickDown argument arrives in onMicChanged's third position,
     * the one onJoinResult and onQuitResult fill with isInvite.
     */
    public void submitMicRequestFromUi(int clickPosition, String account, boolean clickDown, RoomInfo mClickUpTargetRoomInfo) {
        submitMicRequest(clickPosition, account, clickDown, mClickUpTargetRoomInfo);
    }

    private void submitMicRequest(int clickPosition, String account, boolean clickDown, RoomInfo mClickUpTargetRoomInfo) {
        getMvpPresenter().onMicChanged(clickPosition, account, clickDown, mClickUpTargetRoomInfo);
    }

    public void reloadRoomState() {
        refreshRoomState();
    }

    public void showObservableToast(Single<String> singles) {
        subscribeToast(singles);
    }

    /**
     * The subscription joins the fragment's composite disposable. A success string and an error's
     * message are both shown as a toast.
     */
    private void subscribeToast(Single<String> singles) {
        singles.subscribe(new SingleObserver<String>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(String data) {
                toast(data);
            }

            @Override
            public void onError(Throwable e) {
                toast(e.getMessage());
            }
        });
    }

    private void showFirstChargeEntry(UserInfo it) throws Exception {
        // The entry image shows only to users who have not yet made a first charge, and each time
        // it shows, an exposure statistic is recorded.
        if (it.isFirstCharge()) {
            binding.imageEmoji.setVisibility(View.VISIBLE);
            HashMap<String, String> map = new HashMap<>();
            map.put("name", "新人充值");
            StatisticManager.Instance().onEvent("room_pop_show", "房间pop曝光", map);
        }
    }

    @SuppressLint("CheckResult")
    @Override
    public void initiate() {
        super.initiate();
        // The uid is stored before resetRoomViews, since its dragon bar refresh reads
        // currentUserId.
        currentUserId = AuthModel.get().getCurrentUid();
        binding.setRoomInfo(AvRoomDataManager.get().mCurrentRoomInfo);
        resetRoomViews();
        initSpeedyMessage(binding.frameContainer);
        dismissQueueDialogs();
        refreshPkBoard();
        // Starts any PK countdown the manager has already stored, using its show flag and begin
        // time, as ENTER_ROOM also does.
        startPkCountdown(AvRoomDataManager.get().showPkBeginTime, AvRoomDataManager.get().pkBeginTime);
        getMvpPresenter().requestBanners();
        // The user info request follows the fragment's lifecycle, so the first-charge entry is
        // updated only while the fragment is alive.
        UserModel.get().getCurrentUserInfo()
                .compose(bindToLifecycle())
                .subscribe(it -> showFirstChargeEntry(it));
    }

    private void resetRoomViews() {
        // The content layout is shown and the bottom bar placeholder hidden, and the dragon bar is
        // set from the current state.
        binding.setVisible(false);
        binding.contentLayout.setVisibility(View.VISIBLE);
        refreshDragonBar();
        binding.bottomBar.setPlaceholderVisible(false);
    }

    @SuppressLint("CheckResult")
    private void refreshDragonBar() {
        // Without current room info nothing is refreshed. refreshPkBoard calls the visibility step
        // directly, without this guard.
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }
        refreshDragonBarVisibility();
    }

    private void refreshDragonBarVisibility() {
        boolean visible = false;
        // The bar shows only to a seated user, in a room with the dragon game, with no market
        // check running, outside PK mode and outside CP rooms.
        boolean onMice = AvRoomDataManager.get().isOnMic(currentUserId);
        boolean useful = AvRoomDataManager.get().hasDragonGame();
        if (useful && onMice && !MarketVerifyModel.get().isMarketChecking()) {
            if (!AvRoomDataManager.get().isOpenPKMode() && !AvRoomDataManager.get().isCpRoom()) {
                visible = true;
            }
        }
        if (visible) {
            binding.overlayLayout.setVisibility(View.VISIBLE);
            // When the bar shows, the badge and background follow haveStartDragon. INVISIBLE keeps
            // their space in the layout, while GONE on the overlay removes the whole bar.
            if (AvRoomDataManager.get().haveStartDragon) {
                binding.imageBadge.setVisibility(View.VISIBLE);
                binding.imageBackground.setVisibility(View.VISIBLE);
            } else {
                binding.imageBadge.setVisibility(View.INVISIBLE);
                binding.imageBackground.setVisibility(View.INVISIBLE);
            }
        } else {
            binding.overlayLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        // The base class handles its clicks first, and this switch only adds the ids of this
        // layout.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_queuing_micro:
                binding.bottomBar.onClick(v);
                break;
            case R.id.iv_dragon_start_button:
                // The start button does nothing while a game runs. play_dragon calls
                // startDragonGame directly, which clears the running game instead.
                if (AvRoomDataManager.get().haveStartDragon) {
                    return;
                }
                startDragonGame();
                break;
            case R.id.play_dragon:
                startDragonGame();
                break;
            case R.id.cancel_dragon:
                ((AVRoomActivity) requireActivity()).clearDragonBall().subscribe(
                        reason -> cancelDragonGame(reason)
                );
                break;
            case R.id.tv_hour_rank:
                DialogWebViewActivity.start(mContext, UriProvider.getRoomHourRankUrl(AvRoomDataManager.get().getRoomUid()));
                StatisticManager.Instance().onEvent("room_ranklist_click", "房间小时榜点击");
                break;
            case R.id.play_together:
                // A tap while a face is already showing is ignored. A missing play-together face
                // gives a retry toast.
                if (!DynamicFaceModel.get().isShowingFace()) {
                    FaceInfo faceInfo = DynamicFaceModel.get().getPlayTogetherFace();
                    if (faceInfo != null) {
                        DynamicFaceModel.get().sendAllFace(faceInfo);
                    } else {
                        toast("加载失败，请重试!");
                    }
                }
                break;
        }
    }

    /**
     * Hides the badge and background and reports the game settled, as hideDragonBarAndRefresh
     * does.
     */
    private void cancelDragonGame(String reason) throws Exception {
        binding.imageBadge.setVisibility(View.INVISIBLE);
        binding.imageBackground.setVisibility(View.INVISIBLE);
        getMvpPresenter().sendDragonSettled();
    }

    private void hideDragonBarAndRefresh(String reason) throws Exception {
        binding.imageBadge.setVisibility(View.INVISIBLE);
        binding.imageBackground.setVisibility(View.INVISIBLE);
        getMvpPresenter().sendDragonSettled();
    }

    /**
     * Only hides the badge and background. Nothing is reported to the presenter.
     */
    private void hideDragonBar(String reason) throws Exception {
        binding.imageBadge.setVisibility(View.INVISIBLE);
        binding.imageBackground.setVisibility(View.INVISIBLE);
    }

    @SuppressLint("CheckResult")
    private void startDragonGame() {
        List<FaceInfo> faceInfos = DynamicFaceModel.get().getFaceInfos();
        if (faceInfos == null) {
            toast("交友匹配正在准备");
            return;
        }
        FaceInfo faceInfo = null;
        for (FaceInfo info : faceInfos) {
            if (info.getId() == 40) {
                faceInfo = info;
            }
        }
        if (faceInfo == null) {
            return;
        }
        if (AvRoomDataManager.get().haveStartDragon) {
            // With a game running, this click clears it. The handler takes both result and error
            // and hides the badge in either case.
            getMvpPresenter().clearDragonBarRequest().subscribe((reason, tr) -> onDragonStartError(reason, tr));
        } else {
            // Otherwise the bar is loaded for the face, and the badge and background show once the
            // info arrives.
            getMvpPresenter().loadDragonBar(faceInfo).subscribe(dragonBarInfo -> showDragonBar(dragonBarInfo));
        }
    }

    private void showDragonBar(DragonBarInfo dragonBarInfo) throws Exception {
        binding.imageBadge.setVisibility(View.VISIBLE);
        binding.imageBackground.setVisibility(View.VISIBLE);
    }

    private void onDragonStartError(String reason, Throwable tr) throws Exception {
        // Errors are only printed. The view ends up in the hidden state whether or not the clear
        // worked.
        if (tr != null) {
            tr.printStackTrace();
        }
        binding.imageBadge.setVisibility(View.INVISIBLE);
        binding.imageBackground.setVisibility(View.INVISIBLE);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDatingSelectUserEvent(DatingSelectUserEvent event) {
        // The presenter may not be attached when the event arrives. In that case the selection is
        // dropped.
        if (getMvpPresenter() != null) {
            getMvpPresenter().selectDating(event.getChosenUserId());
        }
    }
}
