/*
 * Shows the user's own chat hall messages and own headlines as two pager tabs, opening on the tab
 * named by the "key_page" extra. Unlike the home screen, it sets no SINGLE_TOP flag and has no
 * onNewIntent, so the page is read only in init. Clicks finish the activity only for the iv_back
 * id.
 */
package com.pelmebex.moshen.public_chat_hall.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingActivity;
import com.pelmebex.moshen.binding.ActivityPublicChatHallRelatedToMeBinding;
import com.pelmebex.moshen.headline.RelatedToMeHeadlineWebFragment;
import com.pelmebex.moshen.public_chat_hall.adapter.PublicChatHallPagerAdapter;
import com.pelmebex.moshen.public_chat_hall.chat.PublicChatHallMyMessageContainerFragment;
import com.pelmebex.xchat_android_library.annotation.LayoutId;
import com.netease.nim.uikit.StatusBarUtil;

import java.util.ArrayList;
import java.util.List;

@LayoutId(R.layout.activity_public_chat_hall_related_to_me)
public class PublicChatHallRelatedToMeActivity extends BaseBindingActivity<ActivityPublicChatHallRelatedToMeBinding> {

    /**
     * Titles pair by index with the message container and the headline fragment added in init.
     */
    private final String[] titles = {"我的消息", "我的头条"};
    private int currentPage = 0;
    private List<Fragment> fragments = new ArrayList<>();
    private PublicChatHallPagerAdapter pagerAdapter = new PublicChatHallPagerAdapter(getSupportFragmentManager());

    public static void start(Context context) {
        startWithPage(context, 0);
    }

    /**
     * Page 0 is my messages and 1 is my headlines.
     */
    public static void startWithPage(Context context, int page) {
        Intent intent = new Intent(context, PublicChatHallRelatedToMeActivity.class);
        intent.putExtra("key_page", page);
        context.startActivity(intent);
    }

    @Override
    protected void init() {
        fragments.add(PublicChatHallMyMessageContainerFragment.newInstance());
        fragments.add(RelatedToMeHeadlineWebFragment.newInstance());
        pagerAdapter.setFragments(fragments);
        mBinding.viewPager.setAdapter(pagerAdapter);
        mBinding.tabLayout.setViewPager(mBinding.viewPager, titles);
        mBinding.bgImage.setOnClickListener(this);
        // With no extra, currentPage stays 0, so the messages tab opens.
        if (getIntent() != null) {
            currentPage = getIntent().getIntExtra("key_page", currentPage);
        }
        mBinding.viewPager.setCurrentItem(currentPage);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Other ids are left to the base onClick called above.
        if (v.getId() == R.id.iv_back) {
            finish();
        }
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
