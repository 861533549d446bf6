/*
 * Static helpers for the treasure box entry point, most of them reading the box switch settings
 * cached in AvRoomDataManager. openTreasureBox routes a tap: with no open window it shows a toast.
 * A window whose start equals its end, or that doesn't contain the current time, opens the normal
 * box; otherwise ChooseTreasureBoxDialog lets the user choose. isBoxVisibleObservable fetches the
 * level threshold from the server and checks it against cached user, market and switch state.
 * isLinearlyPoolOpen compares the cached level with the initial config.
 */
package com.pelmebex.moshen.treasurebox.util;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.level.UserLevelVo;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.market_verify.MarketVerifyModel;
import com.pelmebex.core.super_admin.util.SuperAdminUtil;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.fragments.ChooseTreasureBoxDialog;
import com.pelmebex.moshen.treasure_box.activity.TreasureBoxActivity;
import com.pelmebex.moshen.treasure_box.activity.TreasureBoxHonourActivity;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.pelmebex.xchat_android_library.utils.TimeUtils;

import io.reactivex.Single;

/**
 * 钻石宝箱，工具类
 */
public class TreasureBoxHelper {

    @Nullable
    public static String getOpenBoxIcon() {
        // Null until the switch settings are loaded, so callers must handle a null icon.
        if (AvRoomDataManager.get().mBoxSwitchVo == null) {
            return null;
        }

        return AvRoomDataManager.get().mBoxSwitchVo.getOpenBoxIcon();
    }

    /**
     * 获取宝箱开启时间
     */
    @Nullable
    public static String getDiamondBoxOpenTime() {
        if (AvRoomDataManager.get().mBoxSwitchVo == null) {
            return null;
        }

        return AvRoomDataManager.get().mBoxSwitchVo.getDiamondBoxOpenTime();
    }

    /**
     * 点击宝箱icon的跳转；
     * 这里跳转去选择进入那一个宝箱游戏
     */
    public static void openTreasureBox(Context context) {
        //获取宝箱开启时间段
        String openTime = getDiamondBoxOpenTime();
        // Checked before parsing, because substring and parseInt below would throw on a missing or
        // empty window.
        if (openTime == null || openTime.isEmpty()) {
            ToastUtils.show("数据加载中,请稍后再试!");
            return;
        }

        //获取开启时间--的开始时间 int 型
        final int startTime = Integer.parseInt(openTime.substring(0, openTime.indexOf("-")).replace(":", ""));

        //获取开启时间--的结束时间 int 型
        final int endTime = Integer.parseInt(openTime.substring(openTime.indexOf("-") + 1).replace(":", ""));
        //如果是同一个时间，则不显示至尊宝箱
        if (startTime == endTime) {
            //直接进入普通宝箱的页面
            TreasureBoxActivity.start(context);
            // For example, "00:00-00:00" gives 0 and 0, so the honour choice is skipped entirely.
            return;
        }

        //如果当前时间在开启时间段内
        if (TimeUtils.isCurrentTimeInRange(startTime, endTime)) {
            // The dialog gets the raw string and parses it again to decide whether the honour
            // option is clickable.
            ChooseTreasureBoxDialog chooseTreasureBoxDialog = new ChooseTreasureBoxDialog(openTime);
            chooseTreasureBoxDialog.setOnBoxChosenListener((type) -> {
                if (type == 0) {
                    TreasureBoxActivity.start(context);
                } else if (type == 1) {
                    TreasureBoxHonourActivity.start(context);
                }
            });
            // The cast needs context to be a FragmentActivity; any other Context throws
            // ClassCastException here.
            chooseTreasureBoxDialog.show(((FragmentActivity) context).getSupportFragmentManager(), "chooseTreasureBoxDialogFragment");
        } else {
            //直接进入普通宝箱的页面
            TreasureBoxActivity.start(context);
        }
    }

    /**
     * 通过后台配置的等级设置，判断当前打开的界面是否显示宝箱
     */
    public static Single<Boolean> isBoxVisibleObservable() {
        return InitialModel.get().getBoxInfo()
                      .flatMap(response -> {
                          // Only the level threshold comes from the response; the other conditions
                          // are read from local caches when the value is emitted. A failed
                          // getBoxInfo reaches subscribers as an error.
                          return Single.just(!isBoxRestricted(response.getOpenBoxSwitchLevelNo()));
                      });
    }

    /**
     * 超管返回 false；用户满足开启宝箱的全部条件时返回 true
     */
    private static boolean isBoxRestricted(int openBoxSwitchLevelNo) {
        // Checked first, so for a super admin the Single emits true whatever the cached user or
        // switch state holds.
        if (SuperAdminUtil.isSuperAdmin()) {
            return false;
        }
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        UserLevelVo userLevelVo =null;
        if (cacheLoginUserInfo!=null){
            userLevelVo =cacheLoginUserInfo.getUserLevelVo();
        }
        // Returns true when every condition holds, despite the name: the callers read the Single's
        // value (its inverse) as "restricted" and show the box when it is false. Any failed
        // condition (no cached user or level, market checking on, switch off, level below the
        // threshold, pure mode on) gives false. Switch data that has not loaded yet counts as off.
        return !(cacheLoginUserInfo == null ||
                userLevelVo == null ||
                MarketVerifyModel.get().isMarketChecking() ||
                AvRoomDataManager.get().mBoxSwitchVo == null ||
                !AvRoomDataManager.get().mBoxSwitchVo.isOpenBoxSwitch() ||
                userLevelVo.getExperLevelSeq() < openBoxSwitchLevelNo
                || AvRoomDataManager.get().isOpenPureMode());
    }

    /**
     * 是否显示线性奖池活动
     */
    public static boolean isLinearlyPoolOpen() {
        InitInfo cacheInitInfo = InitialModel.get().getCacheInitInfo();
        UserInfo cacheLoginUserInfo = UserModel.get().getCacheLoginUserInfo();
        // Example: with a cached level sequence of 5, a pool level of 5 gives true and 6 gives
        // false. Missing init info, user or level gives false.
        return !(cacheInitInfo == null || cacheLoginUserInfo == null) && cacheLoginUserInfo.getUserLevelVo() != null
                && cacheLoginUserInfo.getUserLevelVo().getExperLevelSeq() >= cacheInitInfo.getLinearlyPoolOpenLevel();
    }
}
