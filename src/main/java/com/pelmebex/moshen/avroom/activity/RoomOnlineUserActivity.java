/*
 * Shows the online-user list for the current room on top of that room's background. init sets a
 * white, transparent title bar, loads the room background into ivRoomBg through
 * AVRoomActivity.loadRoomBackground, and adds a RoomUserListFragment into fragment_container.
 * onDestroy clears the background animation.
 */
package com.pelmebex.moshen.avroom.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.fragment.RoomUserListFragment;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.RoomOnlineUserBinding;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.StatusBarUtil;

@LayoutId(R.layout.activity_room_online_user)
public class RoomOnlineUserActivity extends BaseBindingActivity<RoomOnlineUserBinding> {
    /**
     * A single-element array handed to loadRoomBackground on each init.
     */
    private String[] extraArgs = {""};

    public static void start(Context context) {
        context.startActivity(new Intent(context, RoomOnlineUserActivity.class));
    }

    private void onBackClicked(View v) {
        onLeftClickListener();
    }

    @Override
    protected void init() {
        initWhiteTitleBar("在线列表");
        AVRoomActivity.loadRoomBackground(this, AvRoomDataManager.get().mCurrentRoomInfo
                , mBinding.ivRoomBg, extraArgs);
        // commitAllowingStateLoss lets the transaction run even after the activity state is saved;
        // the cost is that the addition may be lost if the state is restored later.
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, new RoomUserListFragment()
                , RoomUserListFragment.class.getSimpleName()).commitAllowingStateLoss();
    }


    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        // Unlike the other screens, light status-bar mode is not applied here.
        StatusBarUtil.transparencyBar(this);
    }

    @Override
    public void initWhiteTitleBar(String title) {
        // Replaces the base title bar setup. It gives a white title and a white back arrow on a
        // transparent, non-immersive bar, and the back arrow goes through onBackClicked to
        // onLeftClickListener.
        mTitleBar = findViewById(R.id.title_bar);
        if (mTitleBar != null) {
            mTitleBar.setTitle(title);
            mTitleBar.setImmersive(false);
            mTitleBar.setTitleColor(getResources().getColor(R.color.white));
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white);
            mTitleBar.setCommonBackgroundColor(getResources().getColor(R.color.transparent));
            mTitleBar.setLeftClickListener(v -> onBackClicked(v));
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // 停止背景动画
        if (mBinding.ivRoomBg.isAnimating()) {
            mBinding.ivRoomBg.clearAnimation();
        }
    }
}
