/*
 * A ViewPager2 adapter with three fixed pages: an auto-return room page, a chat-room game page and
 * an auto-switch room page. Each page fragment is created once per position and kept in a cache,
 * so later lookups through getCachedFragment return the same instance the pager received.
 */
package com.pelmebex.moshen.avroom.widget;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.pelmebex.moshen.avroom.fragment.AutoSwitchRoomFragment;
import com.pelmebex.moshen.avroom.fragment.ChatRoomGameFragment;
import com.pelmebex.moshen.avroom.fragment.RoomAutoReturnFragment;

public class RoomPagerAdapter extends FragmentStateAdapter {
    /**
     * Keyed by page position and filled only by createFragment.
     */
    private final SparseArray<Fragment> fragmentCache = new SparseArray<>();

    public RoomPagerAdapter(FragmentActivity fa) {
        super(fa);
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        // When a fragment already exists for this position it is returned instead of being built
        // again.
        Fragment fragment = this.fragmentCache.get(position);
        if (fragment == null) {
            if (position == 0) {
                fragment = new RoomAutoReturnFragment();
            } else if (position == 1) {
                fragment = ChatRoomGameFragment.newInstance();
            } else {
                // Any position other than 0 or 1 gets this page; with the fixed count of 3, that
                // is position 2.
                fragment = new AutoSwitchRoomFragment();
            }
            this.fragmentCache.put(position, fragment);
        }
        return fragment;
    }

    /**
     * Returns null for a position that createFragment has not yet built.
     */
    public Fragment getCachedFragment(int position) {
        return this.fragmentCache.get(position);
    }

    @Override
    public int getItemCount() {
        return 3;
    }
}
