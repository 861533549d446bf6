/*
 * Shows a notification settings page with two switch rows, one for system messages and one for
 * live-start alerts about followed hosts. onCreate loads the current flags from
 * SettingsModel.getSysMsgNotify(), and applySettings copies them into the two boolean fields
 * before it builds or refreshes each row. Both rows are inflated from the same item layout and
 * appended to llContainer, so the system row always sits above the attention row. Toggling a
 * switch sends the new value through SettingsModel, and the matching boolean field is updated only
 * when the reply carries no error.
 */
package com.pelmebex.moshen.ui.setting;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.settings.SettingsModel;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.common.widget.TutuSwitchView;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;
import com.netease.nim.uikit.StatusBarUtil;
import com.trello.rxlifecycle3.android.ActivityEvent;

//通知提醒设置页面
public class NoticeSettingActivity extends BaseActivity {
    /**
     * Rows are appended here at runtime, and only after the settings request returns.
     */
    @BindView(R.id.ll_container)
    LinearLayout llContainer;
    /**
     * Created lazily by initSystemNotice; a null systemNoticeView means the row has not yet been
     * added to llContainer.
     */
    private TutuSwitchView systemNoticeSwitch;
    private View systemNoticeView;
    /**
     * 系统消息通知
     */
    private boolean sysMsgNotify = false;
    /**
     * Same lazy pattern as the system row, filled by initAttentionNotice.
     */
    private TutuSwitchView attentionNoticeSwitch;
    private View attentionNoticeView;
    /**
     * 关注推送
     */
    private boolean attentionMsgNotify = false;

    /**
     * Writes the title into the row's tv_name view; a null row or a row without that view is
     * skipped silently.
     */
    private void setItemTitle(View view, String title) {
        if (view == null) {
            return;
        }
        TextView tvTitle = view.findViewById(R.id.tv_name);
        if (tvTitle != null) {
            tvTitle.setText(title);
        }
    }

    /**
     * Same as setItemTitle, but for the tv_desc view.
     */
    private void setItemDesc(View view, String desc) {
        if (view == null) {
            return;
        }
        TextView tvType = view.findViewById(R.id.tv_desc);
        if (tvType != null) {
            tvType.setText(desc);
        }
    }

    /**
     * Records an entry statistic each time the page is opened through this helper, then launches
     * the activity.
     */
    public static void start(Context context) {
        StatisticManager.Instance().onEvent("setting_notice", "点击进入通知提醒设置的次数");
        Intent intent = new Intent(context, NoticeSettingActivity.class);
        context.startActivity(intent);
    }

    @Override
    @SuppressLint("CheckResult")
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_setting);
        ButterKnife.bind(this);
        initWhiteTitleBar("通知提醒设置");
        // The request is disposed on DESTROY, so applySettings never runs on a destroyed activity;
        // no rows exist until it emits.
        SettingsModel.get()
                .getSysMsgNotify()
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(location -> applySettings(location));
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    /**
     * Each flag is stored before the matching init method is called, because those methods read
     * the field to set the switch state.
     */
    private void applySettings(UserInfo.Location location) throws Exception {
        sysMsgNotify = location.isSysMsgNotify();
        initSystemNotice();
        attentionMsgNotify = location.isSingleBroadcastMsgNotify();
        initAttentionNotice();
    }

    /**
     * 关注通知初始化
     */
    private void initAttentionNotice() {
        // The null check makes inflation and addView happen once; if applySettings runs again the
        // row is reused and only the switch state and listener are set again.
        if (attentionNoticeView == null) {
            attentionNoticeView = LayoutInflater.from(context)
                    .inflate(R.layout.item_system_notice, null);
            attentionNoticeSwitch = attentionNoticeView.findViewById(R.id.switch_notice);
            llContainer.addView(attentionNoticeView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelOffset(R.dimen.dp_setting_sys_notice_item_height)));
            setItemTitle(attentionNoticeView, "开播通知");
            setItemDesc(attentionNoticeView, "关闭后，官方小秘书不再提示您关注主播的开播情况");
        }

        attentionNoticeSwitch.setOn(attentionMsgNotify);
        attentionNoticeSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {
            @Override
            public void onSwitchStateChange(boolean on) {
                SettingsModel.get()
                        .setAttentionMsgNotify(on)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<String>() {
                            @Override
                            public void accept(String s, String e) {
                                super.accept(s, e);
                                // A null e is treated as success and the field follows the switch;
                                // otherwise the error text is shown and the field keeps its old
                                // value.
                                if (e == null) {
                                    attentionMsgNotify = on;
                                } else {
                                    toast(e);
                                }
                            }
                        });
            }
        });
    }

    /**
     * 系统通知初始化
     */
    private void initSystemNotice() {
        if (systemNoticeView == null) {
            systemNoticeView = LayoutInflater.from(context).inflate(R.layout.item_system_notice, null);
            systemNoticeSwitch = systemNoticeView.findViewById(R.id.switch_notice);
            llContainer.addView(systemNoticeView,
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            getResources().getDimensionPixelOffset(R.dimen.dp_setting_sys_notice_item_height)));
            setItemTitle(systemNoticeView, "系统通知");
            setItemDesc(systemNoticeView, "关闭后，系统消息和官方小秘书不再提示");
        }

        systemNoticeSwitch.setOn(sysMsgNotify);
        systemNoticeSwitch.setOnSwitchStateChangeListener(new IOSSwitchView.OnSwitchStateChangeListener() {

            @Override
            public void onSwitchStateChange(boolean on) {
                // The event label ends with the new state, e.g. on = true appends "true" to the
                // description.
                StatisticManager.Instance().onEvent("setting_system_notice", "点击设置系统消息提醒的次数" + on);
                SettingsModel.get()
                        .setSysMsgNotify(on)
                        .compose(bindUntilEvent(ActivityEvent.DESTROY))
                        .subscribe(new DontWarnObserver<String>() {
                            @Override
                            public void accept(String s, String e) {
                                super.accept(s, e);
                                if (e == null) {
                                    sysMsgNotify = on;
                                } else {
                                    toast(e);
                                }
                            }
                        });
            }
        });
    }
}
