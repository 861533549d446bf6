/*
 * Hosts a NewbieMessageFragment for the user id passed in the intent, shown as an in-room panel or
 * a full page depending on the isInRoom extra. The refresh and send buttons do no work themselves;
 * they post NewbieRefreshEvent and NewbieSendEvent on the EventBus. Sending is throttled to one
 * post per second. A root-view tap closes the screen only in the room variant.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.events.NewbieRefreshEvent;
import com.pelmebex.moshen.common.events.NewbieSendEvent;
import com.pelmebex.moshen.common.events.RootViewClickEvent;
import com.pelmebex.moshen.room_chat.fragment.NewbieMessageFragment;
import com.netease.nim.uikit.StatusBarUtil;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomNewbieMessageActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Time of the last accepted send, in epoch milliseconds. It starts at 0, so the first tap
     * always gets through.
     */
    private long lastSendTime;
    private boolean inRoom;

    @Override
    protected boolean needSteepStateBar() {
        return !inRoom;
    }

    private void findViews() {
        TextView tvRefresh = findViewById(R.id.tv_refresh);
        TextView tvSend = findViewById(R.id.tv_send);
        tvRefresh.setOnClickListener(this);
        tvSend.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_refresh:
                EventBus.getDefault().post(new NewbieRefreshEvent());
                break;
            case R.id.tv_send:
                long now = System.currentTimeMillis();
                // Example: after an accepted send at 5000 ms, a tap at 5600 is dropped (600 <
                // 1000). A tap at 6100 is posted and becomes the new lastSendTime.
                if (now - lastSendTime < 1000) {
                    return;
                }
                lastSendTime = now;
                EventBus.getDefault().post(new NewbieSendEvent());
                break;
        }
    }

    public static void start(Context context, int uid, boolean isInRoom) {
        Intent intent = new Intent(context, RoomNewbieMessageActivity.class);
        intent.putExtra("uid", uid);
        intent.putExtra("isInRoom", isInRoom);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    public void init() {
        // A missing uid extra becomes 0.
        NewbieMessageFragment listFragment = NewbieMessageFragment.newInstance(getIntent().getIntExtra("uid", 0));
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.recent_container, listFragment)
                .commitAllowingStateLoss();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Read before setContentView because it picks the layout.
        inRoom = getIntent().getBooleanExtra("isInRoom", false);
        setContentView(inRoom ? R.layout.activity_room_newbie_message : R.layout.activity_newbie_message);
        ButterKnife.bind(this);
        init();
        // Runs after setContentView; both layouts must provide tv_refresh and tv_send, or
        // findViewById returns null here.
        findViews();
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRootViewClicked(RootViewClickEvent data) {
        onViewClicked();
    }

    @OnClick({R.id.root_view})
    public void onViewClicked() {
        // Only the in-room panel closes on a root-view tap.
        if (!inRoom) {
            return;
        }
        finish();
    }

    @Override
    protected void setStatusBar() {
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }
}
