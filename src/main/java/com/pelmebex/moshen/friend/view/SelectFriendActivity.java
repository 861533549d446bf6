package com.pelmebex.moshen.friend.view;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelmebex.core.community.dynamic.DynamicModel;
import com.pelmebex.core.community.im.DynamicImMsg;
import com.pelmebex.core.community.im.WorldDynamicAttachment;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.core.manager.IMNetEaseManager;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.binding.ActivitySelectFriendBinding;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.pelmebex.moshen.decoration.view.widgets.CarTabAdapter;
import com.pelmebex.moshen.home.fragment.AttentionListFragment;
import com.pelmebex.moshen.pager.ViewPagerAdapter;
import com.pelmebex.moshen.team.view.TeamListFragment;
import com.pelmebex.moshen.ui.im.friend.FriendListFragment;
import com.pelmebex.moshen.ui.relation.FansFragment;
import com.pelmebex.moshen.ui.search.SearchActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.pelmebex.xchat_android_library.utils.ToastUtils;
import com.netease.nimlib.sdk.msg.model.IMMessage;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_select_friend)
public class SelectFriendActivity extends BaseBindingActivity<ActivitySelectFriendBinding> implements CarTabAdapter.OnTabClickListener {

    /**
     * Read from the key_type extra: 4 picks a target and returns it as the result, and 6 shares
     * the dynamic passed in extra_dynamic_data.
     */
    private int type;
    private boolean hasFamilyTeam;
    private int tabCount = 3;
    /**
     * Passed to ViewPagerAdapter as page titles; init replaces it with four titles when the family
     * team tab is added.
     */
    private String tabTitles[] = {"好友", "关注","粉丝"};   //Tab标题
    /**
     * Read from KEY_SECOND_OPERATOR; each result starter uses the same value as its request code
     * (100, 101, 102 or 104).
     */
    private int secondOperator = 0;//二级对应操作

    /**
     * Starts without a result request; the share is sent from this screen itself.
     */
    public static void startShare(Activity context, DynamicImMsg data) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("key_type", 6);
        intent.putExtra("extra_dynamic_data", data);
        context.startActivity(intent);
    }

    public static void startForInviteResult(Activity context) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("key_type", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 101);
        context.startActivityForResult(intent, 101);
    }

    public static void startFamilyInviteResult(Activity context) {
        Intent intent = new Intent(context, SelectFriendActivity.class);
        intent.putExtra("key_type", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 104);
        context.startActivityForResult(intent, 104);
    }

    public static void startSelectResult(Activity activity) {
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("key_type", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 100);
        activity.startActivityForResult(intent, 100);
    }

    public static void startTransferResult(Activity activity) {
        Intent intent = new Intent(activity, SelectFriendActivity.class);
        intent.putExtra("key_type", 4);
        intent.putExtra("KEY_SECOND_OPERATOR", 102);
        activity.startActivityForResult(intent, 102);
    }

    /**
     * The page order (friends, attention, fans, team) must match the TabInfo order built in init,
     * because onTabSelected maps the tab index straight to the page index. For example, with
     * operator 100 the pages are friends and fans only.
     */
    private List<Fragment> createFragments() {
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FriendListFragment.newInstance(true, type));
        if(secondOperator != 100) {
            fragments.add(AttentionListFragment.newInstance(type));
        }
        fragments.add(FansFragment.newInstance(type));
        if(hasFamilyTeam){
            fragments.add(TeamListFragment.newInstance(type));
        }
        return fragments;
    }

    /**
     * finish runs right after subscribing, so the screen closes before the send completes. The
     * toast and the reportShare call happen later on the main thread, and the share is reported
     * only when no error string comes back.
     */
    private void sendShareMessage(DynamicImMsg data, String message) {
        IMMessage imMessage = WorldDynamicAttachment.createShareMsg(data, message);
        IMNetEaseManager.get().sendMessage(imMessage)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DontWarnObserver<Boolean>() {
                    @Override
                    public void accept(Boolean aBoolean, String error) {
                        super.accept(aBoolean, error);
                        if (null != error) {
                            ToastUtils.show(error);
                        } else {
                            ToastUtils.show("分享成功");
                            DynamicModel.get().reportShare(data.getPublishUid(), data.getWorldId(), data.getDynamicId()).subscribe();
                        }
                    }
                });
        finish();
    }


    @Override
    public void onTabSelected(int index) {
        // Relies on the tab list and the fragment list being built in the same order.
        mBinding.viewPager.setCurrentItem(index);
    }

    @Override
    public void init() {
        // Both extras default to 0, which selects neither type branch and disables the team tab.
        type = getIntent().getIntExtra("key_type", 0);
        secondOperator = getIntent().getIntExtra("KEY_SECOND_OPERATOR", 0);
        initTitleBar(getString(R.string.title_select_friend));
        // The search action opens the search flow for type 4 with the current operator, and for
        // type 6 only when dynamic data is present; other types ignore the tap.
        mBinding.titleBar.addAction(new TitleBar.Action() {
            @Override
            public String getText() {
                return null;
            }

            @Override
            public int getDrawable() {
                return R.drawable.ic_send_search;
            }

            @Override
            public int getTextColor() {
                return 0;
            }

            @Override
            public int getTextDrawableLeft() {
                return 0;
            }

            @Override
            public void performAction(View view) {
                switch (type) {
                    case 4:
                        SearchActivity.handleActivityResult(SelectFriendActivity.this, secondOperator);
                        break;
                    case 6:
                        DynamicImMsg data = (DynamicImMsg) getIntent().getSerializableExtra("extra_dynamic_data");
                        if (null == data) return;
                        SearchActivity.handleDynamicMsg(SelectFriendActivity.this, data);
                        break;
                }
            }
        });
        // The team tab appears only for type 4 with a non-zero operator while the user belongs to
        // a family, which covers every result starter above.
        hasFamilyTeam = FamilyModel.Instance().getMyFamily() != null && type == 4 && secondOperator != 0;
        if (hasFamilyTeam) {
            tabCount = 4;
            tabTitles = new String[]{"好友", "关注", "粉丝", "群"};
        }
        // The limit equals the page count, so all pages stay alive when the user switches tabs.
        mBinding.viewPager.setOffscreenPageLimit(tabCount);
        mBinding.viewPager.setAdapter(new ViewPagerAdapter(getSupportFragmentManager(), createFragments(), tabTitles));
        // The 2 is only the initial capacity; the list can grow to four tabs.
        List<TabInfo> data = new ArrayList<>(2);
        data.add(new TabInfo(1, getString(R.string.tab_title_friends)));
        if (secondOperator != 100) {
            data.add(new TabInfo(2, getString(R.string.tab_title_attentions)));
        }else{
            // With operator 100 the attention tab is left out and the search action added above is
            // removed again.
            mBinding.titleBar.removeAllActions();
        }
        data.add(new TabInfo(3, getString(R.string.tab_title_fans)));
        if(hasFamilyTeam){
            data.add(new TabInfo(4, getString(R.string.tab_title_team)));
        }
        CommonNavigator commonNavigator = new CommonNavigator(this);
        commonNavigator.setAdjustMode(true);
        CarTabAdapter adapter = new CarTabAdapter(this, data, 0);
        adapter.setOnTabClickListener(this);
        commonNavigator.setAdapter(adapter);
        mBinding.magicIndicator.setNavigator(commonNavigator);
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result for request code 200 is passed on: this activity returns the same
        // intent and closes. Other codes and cancelled results are ignored.
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                setResult(RESULT_OK, data);
                finish();
            }
        }
    }

    /**
     * Acts only when type is 4. The invite slogan is shown only for operator 101, and the returned
     * result marks the session type as 2.
     */
    public void confirmInviteFriend(final String targetUid, final String title, final String targetName) {
        if(type == 4){
            String slogan = "";
            if(101 == secondOperator) {
                slogan = getResources().getString(R.string.family_invite_friends_slogan);
            }
            getDialogManager().showUserConfirmDialog(title, targetName, slogan, new ConfirmDialog.ConfirmDialogListener() {
                @Override
                public void onOk() {
                    Intent intent = new Intent();
                    intent.putExtra("EXTRA_TARGET_UID", targetUid);
                    intent.putExtra("EXTRA_TARGET_NAME", targetName);
                    intent.putExtra("EXTRA_SESSION_TYPE", 2);
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }

                @Override
                public void onCancel() { //do nothing
                }
            });
        }
    }

    /**
     * For type 4 it confirms and returns the target with session type 1. For type 6 it asks for
     * confirmation and hands the dynamic and target uid to ShareConfirmListener, and nothing
     * happens if the intent or its dynamic data is missing.
     */
    public void confirmShareTarget(final String targetUid, final String title, final String targetName) {
        switch (type) {
            case 4:
                String slogan = "";
                if(101 == secondOperator) {
                    slogan = getResources().getString(R.string.family_invite_friends_slogan);
                }
                getDialogManager().showUserConfirmDialog(title, targetName, slogan, new ConfirmDialog.ConfirmDialogListener() {
                    @Override
                    public void onOk() {
                        Intent intent = new Intent();
                        intent.putExtra("EXTRA_TARGET_UID", targetUid);
                        intent.putExtra("EXTRA_TARGET_NAME", targetName);
                        setResult(Activity.RESULT_OK, intent);
                        intent.putExtra("EXTRA_SESSION_TYPE", 1);
                        finish();
                    }

                    @Override
                    public void onCancel() {//do nothing
                    }
                });
                break;
            case 6:
                if (null == getIntent()) return;
                DynamicImMsg data = (DynamicImMsg) getIntent().getSerializableExtra("extra_dynamic_data");
                if (null == data) return;
                // The target uid goes into ShareConfirmListener's avatar slot and comes back
                // through shareDynamic as the message argument.
                getDialogManager().showOkCancelDialog("确认分享给" + targetName + "？", new ShareConfirmListener(this, data, targetUid));
                break;
        }
    }

    /**
     * Called from ShareConfirmListener.onOk; the string is passed on as the message for
     * WorldDynamicAttachment.createShareMsg.
     */
    public void shareDynamic(DynamicImMsg data, String avatar) {
        sendShareMessage(data, avatar);
    }
}
