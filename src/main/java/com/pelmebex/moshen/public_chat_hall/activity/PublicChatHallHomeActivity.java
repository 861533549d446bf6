/*
 * Shows the public chat hall and the headlines as two pager tabs, with a popup menu that opens
 * three other screens. The start page comes from the "key_page" extra. It is read in init and
 * again in onNewIntent, because startWithPage sets FLAG_ACTIVITY_SINGLE_TOP and may reuse a
 * running instance. Back presses go to the chat hall fragment first, and the activity finishes
 * only when the fragment does not handle them.
 */
package com.pelmebex.moshen.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelmebex.core.UriProvider;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityPublicChatHallBinding;
import com.pelmebex.moshen.headline.TopMessageWebFragment;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallPagerAdapter;
import com.pelmebex.moshen.public_chat_hall.chat.PublicChatHallFragment;
import com.pelmebex.moshen.ui.webview.CommonWebViewActivity;
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_public_chat_hall)
public class PublicChatHallHomeActivity extends BaseBindingActivity<ActivityPublicChatHallBinding> {

    /**
     * Titles pair by index with the chat hall fragment and the headline fragment added in init.
     */
    private final String[] titles = {"公聊大厅", "头条"};
    private PublicChatHallFragment homeFragment;
    private int currentPage = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private PublicChatHallPagerAdapter pagerAdapter = new PublicChatHallPagerAdapter(getSupportFragmentManager());
    /**
     * Built once in init and reused for each show and dismiss.
     */
    private com.zyyoona7.lib.EasyPopup popupMenu;

    /**
     * Sized at 130 by 148 dp, converted to pixels. Touching outside dismisses it, and layoutTitle
     * is dimmed while it is open.
     */
    private void showPopupMenu() {
        popupMenu = new com.zyyoona7.lib.EasyPopup(this)
                .setContentView(R.layout.menu_public_chat_hall_home)
                .setFocusAndOutsideEnable(true)
                .setBackgroundDimEnable(true)
                .setDimView(mBinding.layoutTitle).setWidth(DensityUtil.dip2px(this, 130.0))
                .setHeight(DensityUtil.dip2px(this, 148.0))
                .createPopup();
        // Menu entries route to this activity's onClick, the same as the title bar buttons.
        popupMenu.getView(R.id.tv_related_to_me).setOnClickListener(this);
        popupMenu.getView(R.id.tv_face_wall).setOnClickListener(this);
        popupMenu.getView(R.id.tv_help).setOnClickListener(this);
    }

    public static void start(Context context) {
        startWithPage(context, 0);
    }

    public static void startWithPage(Context context, int page) {
        Intent intent = new Intent(context, PublicChatHallHomeActivity.class);
        // Page 0 is the chat hall and 1 is the headlines, the order in which init adds the
        // fragments.
        intent.putExtra("key_page", page);
        // When this activity is already on top, the intent arrives through onNewIntent instead of
        // creating another instance.
        intent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        homeFragment = PublicChatHallFragment.newInstance();
        fragments.add(homeFragment);
        fragments.add(TopMessageWebFragment.newInstance());
        pagerAdapter.setFragments(fragments);
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.tabLayout.setViewPager(mBinding.viewPager, titles);
        mBinding.ivBack.setOnClickListener(this);
        mBinding.ivShare.setOnClickListener(this);
        showPopupMenu();

        // With no extra, currentPage keeps its initial 0, so the chat hall shows.
        if (getIntent() != null) {
            currentPage = getIntent().getIntExtra("key_page", currentPage);
        }
        mBinding.viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onBackPressed() {
        // The fragment returns true when it consumed the back press itself.
        if (!homeFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.iv_more:
                // Anchors the popup to ivShare, offset by -15 dp and 15 dp.
                popupMenu.showAtAnchorView(mBinding.ivShare, 2, 4, DensityUtil.dip2px(this, -15.0), DensityUtil.dip2px(this, 15.0));
                break;
            case R.id.tv_related_to_me:
                PublicChatHallRelatedToMeActivity.start(this);
                // Each menu action starts its screen first and then closes the popup.
                popupMenu.dismiss();
                break;
            case R.id.tv_face_wall:
                CommonWebViewActivity.start(this, UriProvider.getReportWallUrl());
                popupMenu.dismiss();
                break;
            case R.id.tv_help:
                CommonWebViewActivity.start(this, UriProvider.getPublicChatHallHelpUrl());
                popupMenu.dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null) {
            // The current page is the default, so an intent without the extra leaves the tab
            // unchanged.
            currentPage = intent.getIntExtra("key_page", currentPage);
        }
        mBinding.viewPager.setCurrentItem(currentPage);
    }

    @Override
    protected void setStatusBar() {
        super.setStatusBar();
        StatusBarUtil.transparencyBar(this);
        StatusBarUtil.StatusBarLightMode(this);
        StatusBarUtil.StatusBarLightMode(this);
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
