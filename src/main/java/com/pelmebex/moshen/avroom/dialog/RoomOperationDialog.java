/*
 * Builds and shows a bottom sheet of room tools for the current user, laid out as a five-column
 * grid. On creation, init() asks a series of add…Option methods in a fixed order whether their
 * tool applies; each one reads room and role state from AvRoomDataManager (and SuperAdminUtil)
 * and, if it passes, appends an OptionItem whose label and icon reflect that state at build time.
 * Tapping an item runs its action and then dismisses the sheet, so actions that open further
 * dialogs or activities start before the sheet closes. Most actions first log a
 * "room_more_tool_click" statistic carrying the tool's name, then check conflicting room modes
 * (dating, PK, cross-room PK, KTV) before calling a model or opening a screen.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.im.custom.bean.RoomPkBean;
import com.pelmebex.core.manager.AudioEngineManager;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.redpackage.RedPackageModel;
import com.pelmebex.core.room.anotherroompk.ShowPkMatchEvent;
import com.pelmebex.core.room.anotherroompk.SingleRoomPKModel;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.giftvalue.GiftValueModel;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.room.model.HomePartyModel;
import com.pelmebex.core.room.queuing_mic.event.HasAnimationEffect;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.super_admin.model.SuperAdminModel;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.utils.CurrentTimeUtils;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.CreatePKActivity;
import com.pelmebex.moshen.avroom.activity.RoomSettingActivity;
import com.pelmebex.moshen.avroom.anotherroompk.RoomPKCreateActivity;
import com.pelmebex.moshen.avroom.singleroompk.SingleRoomPkMatchDialog;
import com.pelmebex.moshen.avroom.wishlist.WishListCreateActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.gift.dialog.GiftTipDialogHelper;
import com.pelmebex.moshen.room_chat.activity.RoomInviteFansActivity;
import com.pelmebex.moshen.ui.widget.recyclerview.decoration.SpaceItemDecoration;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.moshen.ui.widget.recyclerview.layoutmanager.FullyGridLayoutManager;
import com.pelmebex.moshen.vip.VipBroadcastDialog;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelridor.erban.sadmin.RoomSAdminManagerActivity;
import io.reactivex.android.schedulers.AndroidSchedulers;

import org.greenrobot.eventbus.EventBus;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class RoomOperationDialog extends BottomSheetDialog {
    private Context context;
    @BindView(R.id.rv_opt_list)
    RecyclerView rvOPtList;
    private OperationListener listener;
    private OptionAdapter optionAdapter;
    private Unbinder unbinder;

    /**
     * One tile in the grid: an icon resource, a label, a flag that switches the label colour from
     * white to the app colour, and the action to run when tapped.
     */
    static class OptionItem {
        private int iconRes;
        private String label;
        private boolean highlighted;
        private ItemAction action;

        public OptionItem(int iconRes, String label, ItemAction action) {
            this(iconRes, label, false, action);
        }

        /**
         * Callback run on tap; it takes no arguments because each action captures the room state
         * it needs when the option is built.
         */
        interface ItemAction {
            void run();
        }

        public OptionItem(int iconRes, String label, boolean highlighted, ItemAction action) {
            this.iconRes = iconRes;
            this.label = label;
            this.highlighted = highlighted;
            this.action = action;
        }
    }

    /**
     * Binds OptionItems to the item layout; it is an inner class so that a tap can close the
     * enclosing dialog.
     */
    private class OptionAdapter extends BaseQuickAdapter<OptionItem, BaseViewHolder> {
        private final Context context;

        OptionAdapter(Context context, @Nullable List<OptionItem> data) {
            super(R.layout.item_room_opt_dialog, data);
            this.context = context;
        }

        @Override
        protected void convert(BaseViewHolder helper, OptionItem item) {
            // Colour is resolved per bind, so a highlighted item (only the super-admin tool sets
            // the flag) is tinted with appColor and all others stay white.
            helper.setText(R.id.tv_name, item.label)
                    .setImageResource(R.id.iv_icon, item.iconRes)
                    .setTextColor(R.id.tv_name, context.getResources().getColor(item.highlighted ? R.color.appColor : R.color.white));
            // The click listener is set on the whole row view and replaced on every bind, so
            // recycled views never keep an earlier item's action.
            helper.itemView.setOnClickListener(v -> this.onItemClick(item, v));
        }

        private void onItemClick(OptionItem item, View v) {
            // The action runs before dismiss(), so confirm dialogs, toasts and activity launches
            // it triggers are started while this sheet is still attached.
            item.action.run();
            dismiss();
        }
    }

    /**
     * The context is kept in a field because the option builders and actions use it to load
     * strings and colours, show further dialogs and bind Rx calls to its lifecycle.
     */
    public RoomOperationDialog(@NonNull Context context) {
        super(context, R.style.ErbanBottomSheetDialogDimFalse);
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Lets a tap outside the grid close the sheet without choosing an option.
        setCanceledOnTouchOutside(true);

        setContentView(R.layout.dialog_room_operation);
        // Binding must follow setContentView, because rvOPtList is looked up in the inflated
        // layout and init() uses it straight away.
        unbinder = ButterKnife.bind(this);
        DisplayMetrics dm = new DisplayMetrics();

        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);

        wm.getDefaultDisplay().getRealMetrics(dm);

        // Forces the dialog window to fill the screen in both directions before the grid is
        // populated.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
        init();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the view binding once the sheet is no longer visible.
        unbinder.unbind();
        // Clearing the listener means the red packet option does nothing after the dialog has
        // stopped until setListener is called again.
        listener = null;
    }

    /**
     * Sets the receiver for the red packet option; with no listener that option's tap still
     * dismisses the sheet but has no other effect.
     */
    public void setListener(OperationListener listener) {
        this.listener = listener;
    }

    private void init() {
        // Spacing values are converted from dp to pixels so the grid gaps scale with screen
        // density.
        rvOPtList.addItemDecoration(new SpaceItemDecoration(0, DensityUtil.dp2px(getContext(), 10.0F),
                DensityUtil.dp2px(getContext(), 20.0F), true));
        rvOPtList.setLayoutManager(new FullyGridLayoutManager(getContext(), 5));
        // The adapter is created empty and filled by the calls below; it must be assigned first
        // because three builders write to the optionAdapter field directly instead of taking it as
        // a parameter.
        optionAdapter = new OptionAdapter(context, null);
        // The order of these calls is the order of tiles in the grid, filled left to right, five
        // per row; a builder whose conditions fail adds nothing and the following tiles shift up.
        addBlindDateOption(optionAdapter);
        addWishGiftOption(optionAdapter);
        addPkOption(optionAdapter);
        addAnotherPkOption(optionAdapter);
        addSingleRoomPkOption(optionAdapter);
        addBroadcastOption(optionAdapter);
        addInviteFansOption();
        addVipBroadcastOption(optionAdapter);
        addRedPacketOption(optionAdapter);
        addRoomSettingOption(optionAdapter);
        addGiftEffectOption(optionAdapter);
        addPublicScreenOption(optionAdapter);
        addRedPacketNoticeOption();
        addCleanScreenOption(optionAdapter);
        addRoomLimitOption(optionAdapter);
        addGiftValueOption(optionAdapter);
        addRemoteMuteOption();
        addSuperAdminOption(optionAdapter);
        // The adapter is attached only after every option has been added, so the grid is laid out
        // once with its final contents.
        rvOPtList.setAdapter(optionAdapter);

    }

    private void addRemoteMuteOption() {
        // The icon shows the mute state at build time, while the action below reads the live state
        // when tapped, so a stale sheet still flips the current state rather than the shown one.
        optionAdapter.addData(new OptionItem(AudioEngineManager.get().isRemoteMute() ?
                R.drawable.icon_remote_mute_open : R.drawable.icon_remote_mute_close,
                "扬声器", () -> {
            boolean willMute = !AudioEngineManager.get().isRemoteMute();
            // A statistic is recorded only when muting, with a different event name for CP rooms
            // and other rooms; unmuting records nothing.
            if (willMute) {
                if (AvRoomDataManager.get().isCpRoom()) {
                    StatisticManager.Instance()
                            .onEvent("cp_room_close_sound_click", "关闭声音");
                } else {
                    StatisticManager.Instance()
                            .onEvent("mp_room_close_sound_click", "关闭声音");
                }
            }
            // For example, if remote audio is currently not muted, willMute is true and this call
            // mutes it.
            AudioEngineManager.get().setRemoteMute(willMute);
        }));
    }

    private void addSuperAdminOption(OptionAdapter adapter) {
        // Shown only to super admins, and it is the one option built with the highlight flag set.
        if (!SuperAdminUtil.isSuperAdmin()) return;
        adapter.addData(new OptionItem(R.drawable.icon_room_super_admin, getContext().getResources().getString(R.string.sa_label_room_super_a_manager),
                true, () -> openSuperAdmin()));
    }

    private void addRoomLimitOption(OptionAdapter adapter) {
        // 房主
        if (AvRoomDataManager.get().isRoomOwner()
                && AvRoomDataManager.get().isCpRoom()) {
            // Only the room owner of a CP room gets the entry-limit tool.
            adapter.addData(new OptionItem(R.drawable.icon_room_limit, "进房限制", () -> showRoomLimit()));
        }
    }

    /**
     * Opens the entry-limit dialog and then records the tool click under the name of that tool.
     */
    private void showRoomLimit() {
        new RoomLimitDialog(context).show();
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "进房限制");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
    }

    private void openSuperAdmin() {
        RoomSAdminManagerActivity.launch(context);
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "官方管理");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
    }

    /**
     * Clearing the public screen needs a current room and manager rights; the room info is
     * captured now and reused by the click action.
     */
    private void addCleanScreenOption(OptionAdapter adapter) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        if (!AvRoomDataManager.get().isManager()) return;
        adapter.addData(new OptionItem(R.drawable.icon_room_clean_screen, "清空公屏", () -> clearPublicScreen(roomInfo)));
    }

    private void addPublicScreenOption(OptionAdapter adapter) {
        // Available to super admins or room managers; anyone else gets no public-screen toggle.
        if (!SuperAdminUtil.isSuperAdmin() && !AvRoomDataManager.get().isManager()) return;
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // closed is captured at build time and decides both the label and which direction
        // toggleScreen goes; reopening the sheet rebuilds it from the updated room info.
        boolean closed = roomInfo.isCloseScreen();
        String label = closed ? context.getResources().getString(R.string.open_public_screen)
                : context.getResources().getString(R.string.close_public_screen);
        int icon = closed ? R.drawable.icon_open_public_screen : R.drawable.icon_close_public_screen;
        adapter.addData(new OptionItem(icon, label, () -> toggleScreen(label, closed, roomInfo)));
    }

    private void clearPublicScreen(RoomInfo roomInfo) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "清空公屏");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        // The clear is not requested directly; the user confirms first through this dialog, which
        // receives the room info the clear needs.
        new ConfirmDialog(context).showMessage("确定要清空公屏消息吗(清空后不可恢复哦~)",
                new RoomInfoDismissListener(roomInfo));

    }

    /**
     * Static so it can run without a dialog instance; it sends the room's uid with the current
     * user's uid and reports the outcome with a toast on success or the error message on failure.
     */
    static void requestCleanScreen(RoomInfo roomInfo) {
        AvRoomModel.get().cleanScreen(roomInfo.getUid(), AuthModel.get().getCurrentUid())
                .doOnSuccess(o -> ToastUtils.showToast("清空公屏成功!"))
                .doOnError(error -> ToastUtils.showToast(error.getMessage()))
                .subscribe();
    }

    private void addVipBroadcastOption(OptionAdapter adapter) {
        if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
        adapter.addData(new OptionItem(R.drawable.icon_room_vip_send_broadcast, "房间小喇叭",
                () -> openVipBroadcast()));
    }

    /**
     * Hidden from super admins, in CP rooms, from non-managers and while KTV is open; otherwise
     * the label offers the opposite of the current gift-value state.
     */
    private void addGiftValueOption(OptionAdapter adapter) {
        if (SuperAdminUtil.isSuperAdmin()) return;
        if (AvRoomDataManager.get().isCpRoom()) return;
        if (!AvRoomDataManager.get().isManager()) return;
        if (AvRoomDataManager.get().isOpenKTV()) return;
        boolean opened = AvRoomDataManager.get().isShowGiftValue();
        String label = getContext().getResources().getString(opened ? R.string.close_gift_value_text : R.string.open_gift_value_text);
        int icon = opened ? R.drawable.icon_close_gift_value : R.drawable.icon_open_gift_value;
        adapter.addData(new OptionItem(icon, label, () -> onGiftValueClick(label)));
    }

    private void onGiftValueClick(String label) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", label);
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        // The CP-room and KTV checks repeat the build-time conditions because room state can
        // change between opening the sheet and tapping; dating mode is checked only here.
        if (AvRoomDataManager.get().isCpRoom()) {
            return;
        }
        if (AvRoomDataManager.get().isDatingMode()) {
            ToastUtils.showToast("相亲模式需开启礼物值");
            return;
        }
        if (AvRoomDataManager.get().isOpenKTV()) {
            ToastUtils.show(R.string.before_open_gift_value_should_close_ktv_model);
            return;
        }
        // Turning gift values on goes straight through; turning them off may first show a tip
        // dialog of type 1 when the helper says that tip is due, otherwise it toggles immediately.
        if (!AvRoomDataManager.get().isShowGiftValue()) {
            toggleGiftValue();
        } else {
            if (GiftTipDialogHelper.getInstance().needsTip(1)) {
                GiftTipDialogHelper.getInstance().showTipDialog(RoomOperationDialog.this.context, null,
                        1, new RoomOperationConfirmListener(this));
            } else {
                toggleGiftValue();
            }
        }
    }

    private void openVipBroadcast() {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "房间小喇叭");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        VipBroadcastDialog.newInstance().show(context);
    }

    /**
     * Requires the room's wish-gift permission and that the user is owner, manager or super admin
     * of the room.
     */
    private void addWishGiftOption(OptionAdapter adapter) {
        if (!AvRoomDataManager.get().isHasWishGiftPermit()) {
            return;
        }
        if (!AvRoomDataManager.get().isRoomOwner()
                && !AvRoomDataManager.get().isManager()
                && !AvRoomDataManager.get().isSuperAdmin()) {
            return;
        }
        adapter.addData(new OptionItem(R.drawable.ic_room_opt_wish_entrance, "心愿礼物",
                () -> openWishList("心愿礼物")));
    }

    private void openWishList(String name) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", name);
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        WishListCreateActivity.start(getContext());
    }

    private void openRoomSetting() {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "房间设置");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        RoomSettingActivity.start(getContext());
    }

    private void addRoomSettingOption(OptionAdapter adapter) {

        if (SuperAdminUtil.isSuperAdmin()) {
            return;
        }

        if (!AvRoomDataManager.get().isManager()) {
            return;
        }

        adapter.addData(new OptionItem(R.drawable.icon_room_setting,
                getContext().getResources().getString(R.string.room_setting),
                () -> openRoomSetting()));

    }

    private void sendBroadcast() {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "发布广播");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        // Broadcasting needs at least one user on the mic; with a count of zero the user only sees
        // a toast.
        if (AvRoomDataManager.get().getOnMicUserCount() > 0){
            SendBroadcastDialog.Companion.getInstance().show(context);
        } else {
            ToastUtils.showToast("当前房间麦上没有用户，暂不支持发布广播");
        }
    }

    private void addBroadcastOption(OptionAdapter adapter) {
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        // Offered only to the owner of a room whose permit flag is not 1 and that is not a single
        // room; the cross-room PK option uses the opposite permit condition.
        if (roomInfo != null && roomInfo.getIsPermitRoom() != 1 && AvRoomDataManager.get().isRoomOwner()
                && !AvRoomDataManager.get().isSingleRoom()) {
            adapter.addData(new OptionItem(R.drawable.icon_room_send_broadcast, "发布广播",
                    () -> sendBroadcast()));
        }

    }

    private void addSingleRoomPkOption(OptionAdapter adapter) {
        if (SuperAdminUtil.isSuperAdmin()) return;
        if (AvRoomDataManager.get().isOpenGame()) return;
        if (!AvRoomDataManager.get().isSingleRoom()) return;
        // The PK state is read once here and captured by the click action, so a tap acts on the
        // state from when the sheet was built.
        RoomPkBean roomPkBean = AvRoomDataManager.get().roomPkLiveData.getValue();
        // Single-room PK is for the owner of a non-CP single room; the label starts as the plain
        // tool name, or the in-progress name while cross-room PK mode is on.
        if (AvRoomDataManager.get().isRoomOwner() && !AvRoomDataManager.get().isCpRoom()) {
            String label = AvRoomDataManager.get().isOpenAnotherPKMode() ? "主播PK中" : "主播PK";
            boolean endPk = false;
            boolean cancelPKMatch = false;
            if (roomPkBean != null) {
                // State 2 switches the tile to "end PK" when there is no winner (uid 0), the
                // current user won, or the penalty end time has passed; e.g. a winner uid of
                // another user with a penalty still running keeps the default label.
                if (roomPkBean.getPkState() == 2) {
                    if (roomPkBean.getWinUid() == 0
                            || roomPkBean.getWinUid() == AuthModel.get().getCurrentUid()
                            || roomPkBean.getPenaltyEndTime() < CurrentTimeUtils.getCurrentTime()) {
                        label = "结束PK";
                        endPk = true;
                    }
                }
            } else {
                // With no PK data, a positive match start time means a match search is running, so
                // the tile offers to cancel it.
                if (AvRoomDataManager.get().getPkMatchStartTime() > 0) {
                    label = "PK匹配中";
                    cancelPKMatch = true;
                }
            }
            int icon = AvRoomDataManager.get().isOpenAnotherPKMode() ? R.drawable.ic_room_opt_single_pk_open
                    : R.drawable.ic_room_opt_single_pk_in;
            // Copies into effectively final locals because the lambda below cannot capture the
            // reassigned flags.
            boolean finalEndPk = endPk;
            boolean finalCancelPKMatch = cancelPKMatch;
            adapter.addData(new OptionItem(icon, label, () -> {
                handleSingleRoomPk(finalEndPk, roomPkBean, finalCancelPKMatch);
            }));
        }
    }

    /**
     * Dispatches on the flags worked out at build time: end the running PK, refuse while a
     * cross-room PK is on, ask to cancel matching, or open the match dialog.
     */
    private void handleSingleRoomPk(boolean endPk, RoomPkBean roomPkBean, boolean cancelPKMatch) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "个播PK");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        //结束单人pk
        if (endPk) {
            // endPk is only set when roomPkBean was non-null, so the round id is read from
            // existing PK data.
            SingleRoomPKModel.INSTANCE.endSingleRoomPk(roomPkBean.getRoundId())
                    .doOnSuccess(o -> ToastUtils.showToast("结束PK成功!"))
                    .doOnError(error -> ToastUtils.showToast(error.getMessage()))
                    .subscribe();
            //跨房pk正在进行不可开启单人pk
        } else {
            // A running cross-room PK blocks both cancelling and starting a single-room match.
            if (AvRoomDataManager.get().isOpenAnotherPKMode()) {
                ToastUtils.showToast("正在和主播PK中...");
                //单人pk正在匹配中
            } else {
                // Cancelling is confirmed first; the confirm listener is given this dialog so it
                // can call cancelPkMatch.
                if (cancelPKMatch) {
                    new ConfirmDialog(context).showMessage("是否取消PK匹配?",
                            new RoomOperationOkListener(this));
                } else {
                    SingleRoomPkMatchDialog.newInstance().show(getContext());
                }
            }
        }

    }

    /**
     * Asks the server to cancel matching; on success the local state is reset, on failure the
     * error message is shown.
     */
    private void cancelSingleRoomPkMatch() {
        SingleRoomPKModel.INSTANCE.cancelSingleRoomPkMatch()
                .doOnSuccess(this::onPkMatchCancelled)
                .doOnError(error -> ToastUtils.showToast(error.getMessage()))
                .subscribe();
    }

    /**
     * The returned string is not used; success alone drives the reset.
     */
    private void onPkMatchCancelled(String s) throws Exception {
        // A zero start time is posted so observers of the match event can clear their matching
        // display.
        EventBus.getDefault().post(new ShowPkMatchEvent(0L));
        // Resetting the start time to 0 means the next time the sheet is built,
        // addSingleRoomPkOption no longer shows the matching label.
        AvRoomDataManager.get().setPkMatchStartTime(0L);
        // After cancelling, the match dialog opens again so the user can start a new search.
        SingleRoomPkMatchDialog.newInstance().show(getContext());
    }

    /**
     * Cross-room PK is hidden from super admins, during games and in single rooms, and needs a
     * current room.
     */
    private void addAnotherPkOption(OptionAdapter adapter) {
        if (SuperAdminUtil.isSuperAdmin()) return;
        if (AvRoomDataManager.get().isOpenGame()) return;
        if (AvRoomDataManager.get().isSingleRoom()) return;
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // Unlike the broadcast option, this requires the room's permit flag to equal 1.
        if (roomInfo.getIsPermitRoom() != 1) return;
        // The owner or the room's super admin may use it, but never in a CP room.
        if ((!AvRoomDataManager.get().isRoomOwner() && !AvRoomDataManager.get().isSuperAdmin())
                || AvRoomDataManager.get().isCpRoom()) return;
        String label = AvRoomDataManager.get().isOpenAnotherPKMode() ? "跨房PK中" : "跨房PK";
        int icon = AvRoomDataManager.get().isOpenAnotherPKMode() ? R.drawable.ic_room_opt_another_pk_in
                : R.drawable.ic_room_opt_another_pk_open;
        adapter.addData(new OptionItem(icon, label, () -> openAnotherRoomPk()));
    }

    private void openAnotherRoomPk() {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "跨房PK");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        // 相亲中不可以开启跨房PK
        if (AvRoomDataManager.get().isDatingMode()) {
            ToastUtils.showToast("相亲中不可以开启跨房PK!");
            return;
        }
        // Room PK mode and cross-room PK cannot run together, so either one already active blocks
        // starting a cross-room PK.
        if (AvRoomDataManager.get().isOpenPKMode()) {
            ToastUtils.showToast("PK中不可以开启跨房PK!");
            return;
        }
        if (AvRoomDataManager.get().isOpenAnotherPKMode()) {
            ToastUtils.showToast("正在跨房PK中...");
            return;
        }
        RoomPKCreateActivity.launch(getContext());
    }

    /**
     * The Disposable returned by subscribe in the click action is not kept, which the lint
     * suppression covers.
     */
    @SuppressLint("CheckResult")
    private void addRedPacketNoticeOption() {
        if (!AvRoomDataManager.get().isManager()) return;
        if (AvRoomDataManager.get().isSingleRoom()) return;
        // The label and icon follow the red packet notice state at build time; the tap does not
        // send a target state, the server call below decides the new one.
        boolean message = AvRoomDataManager.get().isOpenRedPackage();
        com.coorchice.library.utils.LogUtils.e("getIsShowRedPackage:" + message);
        String label = message ? context.getResources().getString(R.string.close_redpackage_notice)
                : context.getResources().getString(R.string.open_redpackage_notice);
        int icon = message ? R.drawable.ic_room_open_redpackage : R.drawable.ic_room_close_redpackage;
        // This builder writes to the optionAdapter field, so it depends on init() having created
        // the adapter first.
        optionAdapter.addData(new OptionItem(icon, label, () -> {
            Map<String, String> valuesMap = new HashMap<>();
            valuesMap.put("name", label);
            StatisticManager.Instance().onEvent("room_more_tool_click",
                    "房间底部更多工具栏点击",
                    valuesMap);
            // The room info is re-read at tap time; if the user has left the room the tap only
            // logs the click.
            RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
            if (roomInfo == null) return;
            // The server returns the new switch value, which is stored on the room info and then
            // passed to the IM layer for the room before the toast reports whether notices are now
            // on or off.
            RedPackageModel.INSTANCE.setRedPackageSwitch(AvRoomDataManager.get().getRoomUid())
                    .subscribe(getNext -> {
                        roomInfo.setServerRedEnvelopeSwitch(getNext);
                        IMNetEaseManager.get().closeOpenRedPackage(roomInfo.getRoomId(), roomInfo);
                        ToastUtils.showToast(getNext ? "全服红包通知已开启" : "全服红包通知已关闭");
                    });
        }));
    }

    private void openRedPacket() {
        // The click statistic is recorded only when a listener is present, so a tap with no
        // listener leaves no trace.
        if (listener != null) {
            listener.onOperation();
            Map<String, String> valuesMap = new HashMap<>();
            valuesMap.put("name", "红包");
            StatisticManager.Instance().onEvent(
                    "room_more_tool_click",
                    "房间底部更多工具栏点击",
                    valuesMap);
        }
    }

    private void addRedPacketOption(OptionAdapter adapter) {
        // Requires the red envelope feature to be open and a current room.
        if (AvRoomDataManager.get().isRedEnvelopeOpen()) {
            if (AvRoomDataManager.get().mCurrentRoomInfo == null) return;
            adapter.addData(new OptionItem(R.drawable.ic_room_opt_red_package, "红包",
                    () -> openRedPacket()));
        }
    }

    private void addPkOption(OptionAdapter adapter) {

        if (SuperAdminUtil.isSuperAdmin()) {
            return;
        }

        if (AvRoomDataManager.get().isOpenGame()) {
            return;
        }

        if (AvRoomDataManager.get().isSingleRoom()) return;

        if (!AvRoomDataManager.get().isManager() || AvRoomDataManager.get().isCpRoom()) {
            return;
        }

        if (AvRoomDataManager.get().mCurrentRoomInfo == null) {
            return;
        }

        // Label and icon tell the user whether the room is already in PK mode; the tap opens the
        // PK creation screen either way unless blocked.
        String label = AvRoomDataManager.get().isOpenPKMode() ? getContext().getResources().getString(R.string.room_was_in_PK)
                : getContext().getResources().getString(R.string.room_PK_mode);
        int icon = AvRoomDataManager.get().isOpenPKMode() ? R.drawable.ic_room_opt_op_pk : R.drawable.ic_room_opt_in_pk;
        adapter.addData(new OptionItem(icon, label, () -> openPkMode()));
    }

    private void openPkMode() {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "PK模式");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        // 相亲中不可以开启PK
        if (AvRoomDataManager.get().isDatingMode()) {
            ToastUtils.showToast("相亲中不可以开启PK模式!");
            return;
        }
        if (AvRoomDataManager.get().isOpenAnotherPKMode()) {
            // Cross-room PK and room PK mode exclude each other, mirroring the check in
            // openAnotherRoomPk.
            ToastUtils.showToast("跨房PK中不可以开启PK模式!");
            return;
        }
        CreatePKActivity.start(getContext());
    }

    private void addBlindDateOption(OptionAdapter adapter) {
        if (SuperAdminUtil.isSuperAdmin()) return;
        if (AvRoomDataManager.get().isOpenGame()) return;
        if (AvRoomDataManager.get().isSingleRoom()) return;
        if (!AvRoomDataManager.get().isManager()
                || AvRoomDataManager.get().isCpRoom()) {
            return;
        }
        RoomInfo roomInfo = AvRoomDataManager.get().mCurrentRoomInfo;
        if (roomInfo == null) return;
        // Beyond the role and room-type checks, the room itself must allow blind dating.
        if (!roomInfo.isCanOpenBlindDate()) return;
        String label = AvRoomDataManager.get().isDatingMode() ? "相亲中..." : "相亲模式";
        int icon = AvRoomDataManager.get().isDatingMode() ? R.drawable.ic_room_opt_op_dating
                : R.drawable.ic_room_opt_in_dating;
        adapter.addData(new OptionItem(icon, label, () -> toggleBlindDate(roomInfo)));
    }

    private void toggleBlindDate(RoomInfo roomInfo) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "相亲模式");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        // Dating mode cannot start or stop while either kind of PK is running; these checks come
        // before the confirm dialog so no prompt is shown in that case.
        if (AvRoomDataManager.get().isOpenPKMode()) {
            ToastUtils.showToast("PK中不可以开启相亲模式!");
            return;
        }
        if (AvRoomDataManager.get().isOpenAnotherPKMode()) {
            ToastUtils.showToast("跨房PK中不可以开启相亲模式!");
            return;
        }
        ConfirmDialog confirmDialog = new ConfirmDialog(context);
        // Both texts depend on the current mode: when not dating the prompt warns that opening
        // clears existing gift values, when dating it asks to close.
        String message = AvRoomDataManager.get().isDatingMode() ? "关闭相亲模式?" : "开启相亲模式?开启同时现有礼物值将被清空";
        String rightText = AvRoomDataManager.get().isDatingMode() ? "关闭" : "开启";
        confirmDialog.showWithButtons(message, rightText, new RoomInfoConfirmListener(this, roomInfo));
    }

    private void addInviteFansOption() {
        if (!AvRoomDataManager.get().isManager()) return;
        optionAdapter.addData(new OptionItem(R.drawable.ic_room_invite_fans, "邀请粉丝",
                () -> inviteFans()));
    }

    private void inviteFans() {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", "邀请粉丝");
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        RoomInviteFansActivity.start(context);
    }

    private void addGiftEffectOption(OptionAdapter adapter) {
        // Gift effects are a local setting held on AvRoomDataManager, not a server call.
        boolean giftEffect = AvRoomDataManager.get().mIsNeedGiftEffect;
        String label = giftEffect ? context.getResources().getString(R.string.close_my_effect)
                : context.getResources().getString(R.string.open_my_effect);
        int icon = giftEffect ? R.drawable.icon_close_my_effect : R.drawable.icon_open_my_effect;
        adapter.addData(new OptionItem(icon, label, () -> {
            Map<String, String> valuesMap = new HashMap<>();
            valuesMap.put("name", label);
            StatisticManager.Instance().onEvent(
                    "room_more_tool_click",
                    "房间底部更多工具栏点击",
                    valuesMap);
            // Marks that the user changed the setting by hand; it is set before the flag flips.
            AvRoomDataManager.get().haveSelfChange = true;
            // Flips the live flag rather than the captured one, so the toast and event reflect the
            // new value.
            AvRoomDataManager.get().mIsNeedGiftEffect = !AvRoomDataManager.get().mIsNeedGiftEffect;
            ToastUtils.showToast(AvRoomDataManager.get().mIsNeedGiftEffect ? "礼物特效已开启" : "礼物特效已关闭");
            // Posted after the change so subscribers can re-read mIsNeedGiftEffect and start or
            // stop animations.
            EventBus.getDefault().post(new HasAnimationEffect());
        }));
    }

    /**
     * Implemented by the host to handle the red packet option; it is called with no arguments.
     */
    public interface OperationListener {
        void onOperation();
    }


    /**
     * Opens dating mode when it is off and closes it when on, using the room owner's uid; calls
     * are bound to the context's lifecycle and errors appear as toasts.
     */
    private void toggleDatingMode(RoomInfo roomInfo) {
        HomePartyModel model = new HomePartyModel();
        if (!AvRoomDataManager.get().isDatingMode()) {
            model.datingOpen(roomInfo.getUid())
                    .compose(RxHelper.bindContext(context))
                    .doOnError(throwable -> ToastUtils.showToast(throwable.getMessage()))
                    .subscribe();
        } else {
            model.datingClose(roomInfo.getUid())
                    .compose(RxHelper.bindContext(context))
                    .doOnError(throwable -> ToastUtils.showToast(throwable.getMessage()))
                    .subscribe();

        }
    }

    /**
     * Public entry that lets other classes trigger the dating toggle with the room info captured
     * when the option was built.
     */
    public void onDatingToggle(RoomInfo roomInfo){
        toggleDatingMode(roomInfo);
    }

    /**
     * Static access to the private gift-value toggle; the dialog passed in supplies the context
     * the request is bound to.
     */
    public static void toggleGiftValueOf(RoomOperationDialog dialog) {
        dialog.toggleGiftValue();
    }

    /**
     * Public entry for cancelling a single-room PK match.
     */
    public void cancelPkMatch() {
        cancelSingleRoomPkMatch();
    }

    /**
     * 切换房间礼物值的开启/关闭.
     */
    private void toggleGiftValue() {
        // Reads the state at call time and requests the opposite; for example, if gift values are
        // shown, showing is false and the request turns them off.
        boolean showing = !AvRoomDataManager.get().isShowGiftValue();
        // The request is bound to the context's lifecycle, so the result is dropped once that
        // context is gone.
        GiftValueModel.get().openGiftValue(showing)
                .compose(RxHelper.bindContext(context))
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void accept(String response, String error) {
                        super.accept(response, error);
                        // A non-null error string means failure and is shown as-is; the statistic
                        // is recorded only on success, tagged with the requested state.
                        if (null != error) {
                            ToastUtils.showToast(error);
                        } else {
                            StatisticManager.Instance().onEvent("room_giftValue_switch", "礼物值开关，区分状态:" + showing);
                        }
                    }
                });

    }

    private void toggleScreen(final String label, boolean closed, RoomInfo roomInfo) {
        Map<String, String> valuesMap = new HashMap<>();
        valuesMap.put("name", label);
        StatisticManager.Instance().onEvent(
                "room_more_tool_click",
                "房间底部更多工具栏点击",
                valuesMap);
        // superAdmin操作房间上报接口
        SuperAdminModel superAdminModel = new SuperAdminModel();

        // The super-admin report runs on its own and is not awaited; it records the direction of
        // the change, e.g. closed true reports OPEN_PUBLIC_SCREEN.
        if (closed) {
            superAdminModel.roomOperate(SuperAdminModel.OPEN_PUBLIC_SCREEN)
                    .subscribe();
        } else {
            superAdminModel.roomOperate(SuperAdminModel.CLOSE_PUBLIC_SCREEN)
                    .subscribe();
        }

        // Sends !closed as the new state, so a closed screen is opened and an open one closed; the
        // room info returned by the server is then passed to the IM layer for the room.
        AvRoomModel.get().closeScreen(roomInfo.getRoomId(), !closed)
                .compose(RxHelper.bindContext(context))
                .flatMap(roomInfo1 -> IMNetEaseManager.get().closeOpenScreen(roomInfo1.getRoomId(), roomInfo1))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe();
    }
}
