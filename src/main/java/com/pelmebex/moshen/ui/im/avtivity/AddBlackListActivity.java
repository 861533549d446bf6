/*
 * Screen that shows one user's avatar and nickname and lets the current user block or unblock
 * them. It also opens that user's profile or a report page. The block button asks for confirmation
 * in a dialog. It then calls the presenter, which calls BlackListRepository, and the result comes
 * back through showEmpty for adds and showProgress for removals. Both update the button text and
 * title and show a toast. The first button state comes from the repository's list when the screen
 * is created.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.Navigator;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.ui.user.UserInfoActivity;
import com.pelmebex.moshen.utils.NickFormatter;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.List;

@PresenterClass(AddBlackListPresenter.class)
public class AddBlackListActivity extends BaseMvpActivity<BlackListView, AddBlackListPresenter>
        implements BlackListView, View.OnClickListener {
    private String account;
    private RelativeLayout contentLayout;
    private TextView nameView;
    private TextView addBlackListButton;
    private ImageView avatarView;

    /**
     * CLEAR_TOP together with SINGLE_TOP brings an existing instance of this screen to the front
     * instead of stacking a new one.
     */
    public static void start(Context context, String account) {
        Intent intent = new Intent();
        intent.putExtra("account", account);
        intent.setClass(context, AddBlackListActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    private void showAddConfirmDialog() {
        getDialogManager().showOkCancelDialog(
                "加入黑名单,你将不再收到对方的信息", true,
                new ConfirmDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        getMvpPresenter().addToBlackList(account);

                    }
                });

    }

    private void showRemoveConfirmDialog() {
        getDialogManager().showOkCancelDialog(
                "移除黑名单,你将正常收到对方的信息", true,
                new ConfirmDialog.OnOkListener() {
                    @Override
                    public void onOk() {
                        getMvpPresenter().removeFromBlackList(account);
                    }
                });
    }

    @SuppressLint("CheckResult")
    private void loadUserInfo() {
        // Long.valueOf needs a numeric account. onCreate replaces an empty or missing one with
        // "0", so this never parses null.
        UserModel.get().getUserInfo(Long.valueOf(account))
                .subscribe(
                        this::bindUserInfo
                );
    }

    /**
     * The method declares throws Exception so it can be used as the Rx consumer method reference.
     */
    private void bindUserInfo(UserInfo userInfo) throws Exception {

        ImageLoader.loadAvatarMode(
                this,
                userInfo.getAvatar(),
                avatarView,
                true
        );

        nameView.setText(
                NickFormatter.format(userInfo.getNick())
        );
    }

    @Override
    public void showProgress(boolean isAdd) {
        updateBlackListButton(!isAdd);
        toast(isAdd ? "已经成功将对方移除黑名单" : "移除黑名单失败");
    }

    @Override
    public void showEmpty(boolean isAdd) {
        updateBlackListButton(isAdd);
        toast(isAdd ? "已经成功将对方加入黑名单" : "加入黑名单失败");
    }


    @Override
    public void onClick(View v) {
        // A tap on the user's row opens their profile. This is skipped for an empty account.
        if (v.getId() == R.id.rl_content) {
            if (!TextUtils.isEmpty(account)) {
                UserInfoActivity.UserInfoLauncher.start(this, Long.parseLong(account));
            }
        } else if (v.getId() == R.id.tv_add_black_list) {

            try {
                // The action is chosen from the repository list at tap time, not from the button
                // text. If the list is null, contains throws, the exception is caught, and the tap
                // does nothing.
                List<String> blackList = BlackListRepository.getInstance().getBlackList();
                if (!blackList.contains(account)) {
                    showAddConfirmDialog();
                } else {
                    showRemoveConfirmDialog();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

        } else if (v.getId()==R.id.tv_report){
            // The report page is opened with the source tag "chat".
            Navigator.openUserReport(context, AccountUtil.parseLong(account),"chat");
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_nim_add_black_list);

        account = getIntent().getStringExtra("account");
        // A missing account falls back to "0", so later parsing and list checks never see null.
        if (TextUtils.isEmpty(account)) {
            account = "0";
        }

        contentLayout = findViewById(R.id.rl_content);
        nameView = findViewById(R.id.tv_name);

        addBlackListButton = findViewById(R.id.tv_add_black_list);
        avatarView = findViewById(R.id.iv_avatar);
        contentLayout.setOnClickListener(this);
        addBlackListButton.setOnClickListener(this);
        findViewById(R.id.tv_report).setOnClickListener(this);

        List<String> blackListUsers = BlackListRepository.getInstance().getBlackList();
        // If the repository has no list yet, the button keeps its layout text until an add or
        // removal result arrives.
        if (blackListUsers != null) {
            updateBlackListButton(blackListUsers.contains(account));
        }

        loadUserInfo();
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    /**
     * The button text and the title bar are kept in step. Both show the action that a tap will
     * perform next.
     */
    void updateBlackListButton(boolean isInBlackList) {
        addBlackListButton.setText(isInBlackList ? "移除黑名单" : "加入黑名单");
        initWhiteTitleBar(isInBlackList ? "移除黑名单" : "加入黑名单");
    }
}
