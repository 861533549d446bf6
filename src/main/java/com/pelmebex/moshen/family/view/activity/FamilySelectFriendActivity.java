/*
 * start stores the listener in a static field, and onCreate moves it into the instance and clears
 * the static so it holds no listener afterwards. The three tab fragments sit in a ViewPager; the
 * tab row is built in code and only moves the pager. onUserSelected hands the chosen uid to the
 * listener and closes the screen.
 */
package com.pelmebex.moshen.family.view.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.adapter.FragmentListPagerAdapter;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.family.fragment.FamilyAttentionFragment;
import com.pelmebex.moshen.family.fragment.FamilyFansFragment;
import com.pelmebex.moshen.family.fragment.FamilyFriendFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * Picks one user from the friend, attention and fans tabs; the pick goes to the listener given to
 * start, then the screen closes.
 */
public class FamilySelectFriendActivity extends BaseActivity {

    public interface OnUserSelectedListener {
        void onUserSelected(Activity activity, long uid);
    }

    /**
     * Held statically because a listener cannot travel in the Intent; replaced on every start.
     */
    private static OnUserSelectedListener pendingListener;

    private OnUserSelectedListener listener;

    public static void start(Context context, OnUserSelectedListener listener) {
        pendingListener = listener;
        context.startActivity(new Intent(context, FamilySelectFriendActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_select_friend);
        initTitleBar("选择好友");
        listener = pendingListener;
        // If onCreate runs again for the same screen, the static is already null, so a later pick
        // only closes the screen.
        pendingListener = null;

        List<Fragment> fragments = new ArrayList<>();
        fragments.add(FamilyFriendFragment.newInstance());
        fragments.add(FamilyAttentionFragment.newInstance());
        fragments.add(FamilyFansFragment.newInstance());
        ViewPager viewPager = findViewById(R.id.viewpager);
        viewPager.setAdapter(new FragmentListPagerAdapter(getSupportFragmentManager(), fragments));

        LinearLayout tabs = findViewById(R.id.ll_tabs);
        // The titles are in the same order as the fragments above, so tab i selects page i.
        String[] titles = {"好友", "关注", "粉丝"};
        for (int i = 0; i < titles.length; i++) {
            final int index = i;
            TextView tab = new TextView(this);
            tab.setText(titles[i]);
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> viewPager.setCurrentItem(index));
            // Width 0 with weight 1 splits the row into three equal tabs.
            tabs.addView(tab, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.MATCH_PARENT, 1));
        }
    }

    public void onUserSelected(UserInfo user) {
        // A null user is ignored and the screen stays open.
        if (user == null) return;
        if (listener != null) {
            // The listener also gets this activity, so it can act on the screen before it
            // finishes.
            listener.onUserSelected(this, user.getUid());
        }
        finish();
    }
}
