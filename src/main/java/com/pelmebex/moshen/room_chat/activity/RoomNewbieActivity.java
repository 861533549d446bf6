/*
 * Shows a list of newbie users in a NewbieListFragment, either as a panel inside a room or as a
 * full page, chosen by the isInRoom extra. The flag selects the layout and the status-bar
 * handling. It also decides whether a root-view tap or a RootViewClickEvent closes the screen. A
 * filter button opens a reusable ChatFilterDialog, and its gender and isHello choices are passed
 * to the list fragment.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.events.RootViewClickEvent;
import com.pelmebex.moshen.room_chat.fragment.ChatFilterDialog;
import com.pelmebex.moshen.room_chat.fragment.NewbieListFragment;
import com.pelmebex.xchat_android_library.utils.FastClickUtils;
import com.netease.nim.uikit.StatusBarUtil;

import kotlin.Unit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class RoomNewbieActivity extends BaseActivity {

    private NewbieListFragment listFragment;
    private ChatFilterDialog filterDialog;

    private ImageView backButton;
    /**
     * Set from the intent in onCreate before the layout and fragment are created; false when the
     * extra is missing.
     */
    private boolean inRoom = false;

    @Override
    protected boolean needSteepStateBar() {
        return !inRoom;
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Taps within one second of the previous accepted tap are ignored. The dialog is created on
     * first use and reused afterwards, so its listener is attached only once.
     */
    private void onFilterClicked(View view) {
        if (FastClickUtils.isFastClick(1000L)) {
            return;
        }
        if (null == filterDialog) {
            filterDialog = ChatFilterDialog.newInstance()
                    .setOnFilterListener((p1, p2) -> onFilterSelected(p1, p2));
        }
        filterDialog.show(this);
    }

    /**
     * Passes the chosen values unchanged to the list fragment, which init has already created.
     */
    private Unit onFilterSelected(Integer gender, Integer isHello) {
        listFragment.filterList(gender, isHello);
        return null;
    }

    public static void start(Context context, boolean isInRoom) {
        Intent intent = new Intent(context, RoomNewbieActivity.class);
        intent.putExtra("isInRoom", isInRoom);
        context.startActivity(intent);
    }

    @SuppressLint("CheckResult")
    public void init() {
        listFragment = NewbieListFragment.newInstance(inRoom);
        getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.recent_container, listFragment)
                .commitAllowingStateLoss();

        backButton = findViewById(R.id.iv_back);
        backButton.setOnClickListener(this::onBackClicked);

        View btnFliter = findViewById(R.id.iv_filter);
        btnFliter.setOnClickListener(this::onFilterClicked);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be read before setContentView and init, because both depend on it.
        inRoom = getIntent().getBooleanExtra("isInRoom", false);
        setContentView(inRoom ? R.layout.activity_room_newbie_list : R.layout.activity_newbie_list);
        ButterKnife.bind(this);
        init();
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
        // Only the in-room panel closes on a root-view tap; the full page ignores it.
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
