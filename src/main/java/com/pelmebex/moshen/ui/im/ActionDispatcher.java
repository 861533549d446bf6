/*
 * Routes a numeric action code and a string parameter to a screen or an operation, usually by
 * starting an activity with the given context. dispatch is the single entry point. A shared static
 * timestamp lets through at most one call per 600 ms. A switch on the action then reads param as a
 * room or user id, a 0/non-zero flag, a page index or a raw string, depending on the case. Some
 * cases first query a model (withdraw info, phone binding, hall info) and act later in an Rx
 * callback, so the return value only says whether the action was accepted, not that it completed.
 * exitRoom is shared with ExitRoomDialogListener, which calls it after the user confirms the exit
 * prompt.
 */
package com.pelmebex.moshen.ui.im;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.pelmebex.core.DemoCache;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.community.event.SquareTaskEvent;
import com.pelmebex.core.im.custom.bean.RouterType;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.module_hall.hall.HallModel;
import com.pelmebex.core.module_hall.hall.bean.HallInfo;
import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.core.withdraw.WithdrawModel;
import com.pelmebex.moshen.audio.VoiceMatchActivity;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.recommendcard.MyRecommendCardActivity;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.base.DialogManagerInterface;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.decoration.view.DecorationStoreActivity;
import com.pelmebex.moshen.decoration.view.MyDecorationActivity;
import com.pelmebex.moshen.family.view.activity.FamilyHomeActivity;
import com.pelmebex.moshen.fansteam.FansTeamListActivity;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.home.activity.CollectionRoomActivity;
import com.pelmebex.moshen.home.activity.VisitorListActivity;
import com.pelmebex.moshen.home.helper.RoomEntryHelper;
import com.pelmebex.moshen.mentoring_relationship.activity.MentoringRelationshipActivity;
import com.pelmebex.moshen.miniworld.activity.MiniWorldGuestPageActivity;
import com.pelmebex.moshen.miniworld.activity.MiniWorldMainActivity;
import com.pelmebex.moshen.miniworld.activity.TopicMainActivity;
import com.pelmebex.moshen.module_hall.hall.activity.ModuleClanActivity;
import com.pelmebex.moshen.module_hall.hall.activity.ModuleHallActivity;
import com.pelmebex.moshen.public_chat_hall.activity.PublicChatHallHomeActivity;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.radish.signin.SignInActivity;
import com.pelmebex.moshen.radish.task.activity.TaskCenterActivity;
import com.pelmebex.moshen.relation.cp.activity.CpHomeActivity;
import com.pelmebex.moshen.relation.cp.activity.CpInviteRecordActivity;
import com.pelmebex.moshen.relation.cp.activity.CpTaskActivity;
import com.pelmebex.moshen.team.view.NimTeamMessageActivity;
import com.pelmebex.moshen.ui.login.BindPhoneActivity;
import com.pelmebex.moshen.ui.login.ShowBindPhoneActivity;
import com.pelmebex.moshen.ui.patriarch.PatriarchModeActivity;
import com.pelmebex.moshen.ui.pay.ChargeActivity;
import com.pelmebex.moshen.ui.setting.FeedbackActivity;
import com.pelmebex.moshen.ui.setting.ModifyPwdActivity;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.withdraw.BinderAlipayActivity;
import com.pelmebex.moshen.vip.VipMainActivity;
import com.pelmebex.xchat_android_library.callback.ResultCallback;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.trello.rxlifecycle3.components.support.RxAppCompatActivity;

import org.greenrobot.eventbus.EventBus;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * 通用事件处理分发器
 */
public class ActionDispatcher {

    /**
     * Time in epoch milliseconds of the last accepted dispatch. It is static, so the throttle
     * applies across every caller and every context, and it starts at 0 so the first call always
     * passes.
     */
    private static long lastDispatchTime = 0;

	/**
	 * Returns false when the call is throttled, when the action is unknown, or when
	 * OPPOSITE_SEX_MATCHING gets an unsuitable context. Every other case returns true, including
	 * cases whose real work runs later in an async callback or that do nothing at all.
	 */
	@SuppressLint("CheckResult")
	public static boolean dispatch(Context context, int action, String param) {
	    // 全局限制Action处理时间间隔
        long currentTime = System.currentTimeMillis();
        // Example: if the last accepted call was at 10,000 and now is 10,599, delta is 599 and the
        // call is rejected; at 10,600 it passes.
        long delta = currentTime - lastDispatchTime;
        // Rejected calls return before the timestamp is updated, so repeated taps do not extend
        // the 600 ms window.
        if (delta < 600) {
            return false;
        }

        // The timestamp is stored before the switch runs. Calls that end up returning false
        // (unknown action, wrong context) still start a new 600 ms window.
        lastDispatchTime = System.currentTimeMillis();
        // Parsed once up front but read only by DECORATION_STORE and MY_DECORATION, which clamp it
        // before use.
        int index = AccountUtil.toInteger(param);

        switch (action) {
            // 房间
            case RouterType.ROOM:
                // Here param is read as the numeric room id.
                AVRoomActivity.startRoom(context, AccountUtil.toLong(param));
                break;
            case RouterType.H5:
                CommonWebViewActivity.start(context, param);
                break;
            case RouterType.RECHARGE:
                ChargeActivity.start(context);
                break;
            // 个人主页
            case RouterType.PERSON:
                UserInfoActivity.UserInfoLauncher.start(context, AccountUtil.toLong(param));
                break;
            case RouterType.CAR:
                // A param of 0 opens the store and any other value opens the user's own
                // decorations. CAR passes 1 as the second argument, DECORATION passes 0 and
                // NAMEPLATE passes 2, under the same rule.
                if (AccountUtil.toInteger(param) == 0) {
                    DecorationStoreActivity.start(context, 1);
                }else{
                    MyDecorationActivity.start(context, 1);
                }
                break;
            case RouterType.DECORATION:
                if (AccountUtil.toInteger(param) == 0) {
                    DecorationStoreActivity.start(context, 0);
                }else{
                    MyDecorationActivity.start(context, 0);
                }
                break;
            case RouterType.NAMEPLATE:
                if (AccountUtil.toInteger(param) == 0) {
                    DecorationStoreActivity.start(context, 2);
                }else{
                    MyDecorationActivity.start(context, 2);
                }
                break;
            case RouterType.FAMILY:
                FamilyHomeActivity.start(context, param);
                break;
            case RouterType.TEAM:
                NimTeamMessageActivity.start(context, param);
                break;
            case RouterType.PUBLIC_CHAT_HALL:
				PublicChatHallHomeActivity.start(context);
                break;
            case RouterType.BINDING_ALI_PAY_ACCOUNT:
                // Runs only when a user is logged in (uid > 0). Otherwise nothing happens, but
                // dispatch still returns true.
                if (AuthModel.get().getCurrentUid() > 0) {
                    // The request is asynchronous, so dispatch has already returned true by the
                    // time the result arrives.
                    WithdrawModel.get().getWithdrawUserInfo(AuthModel.get().getCurrentUid())
                            .subscribe(withdrawInfo -> {
                                // A null result opens nothing.
                                if (withdrawInfo != null) {
                                    // Phone binding is read from the cached login user. A bound
                                    // user gets the Alipay binding screen with the fetched info
                                    // passed under the "withdrawInfo" extra; an unbound user is
                                    // sent to bind a phone first.
                                    if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                                        Intent intent = new Intent(context, BinderAlipayActivity.class);
                                        Bundle bundle = new Bundle();
                                        bundle.putSerializable("withdrawInfo", withdrawInfo);
                                        intent.putExtras(bundle);
                                        context.startActivity(intent);
                                    } else {
                                        BindPhoneActivity.launch(context);
                                    }
                                }
                            });
                }
                break;
            case RouterType.BINDING_PHONE:
                // Any successful emission is taken to mean a phone is already bound, so the
                // bound-phone screen opens. Any error is taken to mean no phone is bound, so the
                // binding screen opens.
                AuthModel.get().isBindPhone().subscribe(new SingleObserver<String>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onSuccess(String s) {
                        ShowBindPhoneActivity.start(context);
                    }

                    @Override
                    public void onError(Throwable e) {
                        BindPhoneActivity.launch(context);
                    }
                });
                break;
            case RouterType.SETTING_PAY_PWD:
                // Changing the pay password needs a bound phone, checked synchronously from the
                // cached user. This passes mode 2, while SET_PASSWORD passes 1.
                if (UserModel.get().getCacheLoginUserInfo().isBindPhone()) {
                    ModifyPwdActivity.start(context, 2);
                }else {
                    BindPhoneActivity.launch(context);
                }
                break;
            case RouterType.MY_RECOMMEND:
                MyRecommendCardActivity.start(context);
                break;
            case RouterType.MODULE_HALL_HOME: {
                // The progress dialog is shown before the request. doAfterTerminate dismisses it
                // on both success and error.
                ConfirmDialog confirmDialog = new ConfirmDialog(context);
                confirmDialog.showProgressDialog(context);
                // param is the id sent with the current uid. On success the current user's own
                // hall opens through openMyHall, and the returned HallInfo is not passed on. An
                // error only dismisses the dialog.
                HallModel.get().getHallInfo(AuthModel.get().getCurrentUid(), AccountUtil.toLong(param))
                        .compose(RxHelper.bindContext(context))
                        .doAfterTerminate(confirmDialog::dismissDialog).subscribe(new BeanObserver<HallInfo>() {
                    @Override
                    public void onSuccess(HallInfo hallInfo) {
                        ModuleHallActivity.openMyHall(context);
                    }

                    @Override
                    public void onErrorMsg(String msg) {

                    }
                });
            }
            break;
            case RouterType.SIGN_IN:
                SignInActivity.start(context);
                break;
            case RouterType.DO_TASK:
                // The string passed here is a fixed source label, not param.
                TaskCenterActivity.start(context, "-发现页");
                break;
            case RouterType.MENTORING_RELATIONSHIP_HOME:
                MentoringRelationshipActivity.start(context);
                break;
            // These three actions fall through to a bare break, so they open nothing and still
            // return true.
            case RouterType.GAME_LIST:
            case RouterType.GAME_MATCHING:
            case RouterType.SCHEDULE_MANAGE:
                break;
            case RouterType.PERSION_SETTING:
                Navigator.openUserInfoModify(context, AccountUtil.toLong(param));
                break;
            case RouterType.MY_VOICE:
                Navigator.openMySound(context);
                break;
            case RouterType.VOICE_BOTTLE_PAGE:
                VoiceMatchActivity.start(context);
                break;
            case RouterType.OPPOSITE_SEX_MATCHING:
                // Both interfaces are required because the branch below casts the context to
                // DialogManagerInterface. Any other context returns false, even though the
                // throttle timestamp was already updated.
                if (context instanceof DialogManagerInterface && context instanceof RxAppCompatActivity) {
                    StatisticManager.Instance().onEvent("game_homepage_matchsex", "异性匹配");
                    // The confirmation prompt appears only when the user owns the current CP room
                    // and the stored "isFirst" flag is still at its default of true. In every
                    // other case the room is exited directly.
                    if (AvRoomDataManager.get().isRoomOwner() && AvRoomDataManager.get().isCpRoom()
                            && DemoCache.readBoolean("isFirst", true)) {
                        // The flag is cleared before the dialog is shown, so the prompt appears at
                        // most once while that stored value remains.
                        DemoCache.saveBoolean("isFirst", false);
                        ((DialogManagerInterface) context).getDialogManager().showOkCancelDialog("匹配会退出当前房间并解散用户", true, new ExitRoomDialogListener(context));
                    } else {
                        exitRoom(context);
                    }
                    break;
                }
                return false;
            case RouterType.CITY_MATCHING:
                // Unlike the default branch, this toast is followed by break, so CITY_MATCHING
                // returns true.
                ToastUtils.show("暂不支持哟！");
                break;
            case RouterType.MINI_WORLD:
				MiniWorldMainActivity.start(context);
                break;
            case RouterType.MINI_WORLD_DETAIL:
                MiniWorldGuestPageActivity.start(context, param);
                break;
            case RouterType.SQUARE_PUBLISH:
                // Nothing opens here; the task is handed to EventBus subscribers of
                // SquareTaskEvent.
                EventBus.getDefault().post(new SquareTaskEvent());
                break;
            case RouterType.FEED_BACK:
                FeedbackActivity.start(context);
                break;
            case RouterType.SET_PASSWORD:
                ModifyPwdActivity.start(context, 1);
                break;
            case RouterType.VIP_MAIN:
                VipMainActivity.start(context);
                break;
            case RouterType.USER_CARD_WEAR:
                MyDecorationActivity.start(context, 3);
                break;
            case RouterType.USER_BUBBLE:
                MyDecorationActivity.start(context, 4);
                break;
            case RouterType.CP_INVITE:
                CpInviteRecordActivity.Companion.start(context, false);
                break;
            case RouterType.CP_TASK:
                CpTaskActivity.Companion.start(context);
                break;
            case RouterType.CP_WARE:
                MyDecorationActivity.start(context, 0);
                break;
            case RouterType.MY_ROOM:
                StatisticManager.Instance().onEvent("me_intomyroom", "我页_进入我的房间");
                // The context is cast to BaseActivity, so any other context type throws
                // ClassCastException here.
                RoomEntryHelper.joinAnyRoom((BaseActivity) context);
                break;
            case RouterType.COLLECTION_ROOM:
                CollectionRoomActivity.start(context);
                break;
            case RouterType.MODULE_CLAN:
                // Clan membership is checked before owning a hall. With neither, a toast is shown
                // and dispatch still returns true.
                if(GuildHallManager.getInstance().isInClan()){
                    ModuleClanActivity.openMyHall(context);
                }else if(GuildHallManager.getInstance().hasHall()){
                    ModuleHallActivity.openMyHall(context);
                }else {
                    ToastUtils.show("你还没有公会或房间！");
                }
                break;
            case RouterType.PATRIARCH_MODE:
                PatriarchModeActivity.launch(context);
                break;
            case RouterType.VISITOR_LIST:
                VisitorListActivity.start(context);
                break;
            case RouterType.CP_HOME:
                CpHomeActivity.Companion.start(context);
                break;
            case RouterType.FANS_TEAM_LIST:
                FansTeamListActivity.start(context);
                break;
            case RouterType.DECORATION_STORE:
                // Index clamp: 3 stays 3, while 7 or -1 becomes 0. Only 0 through 4 are passed on.
                DecorationStoreActivity.start(context, index >= 0 && index <= 4 ? index : 0);
                break;
            case RouterType.MY_DECORATION:
                MyDecorationActivity.start(context, index >= 0 && index <= 4 ? index : 0);
                break;
            case RouterType.TOPIC_MAIN:
                TopicMainActivity.start(context, param);
                break;
            // Unknown action codes show a toast and are the only path, besides the context check,
            // that returns false after passing the throttle.
            default:
                ToastUtils.show("暂不支持哟！");
                return false;
        }
		return true;
	}

	/**
	 * Package-private so that ExitRoomDialogListener can call it on confirm. Both callbacks are
	 * empty, so the caller learns nothing about whether the exit succeeded.
	 */
	static void exitRoom(Context context) {
        AvRoomModel.get().exitRoom(new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo data) {
            }

            @Override
            public void onFail(int code, String error) {

            }
        });
	}
}
