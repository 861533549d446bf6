/*
 * Declares the ten views of fragment_single_room that data binding exposes, from microView to
 * flSpeedyMessage, plus a fragment variable. The constructor passes the binding component, root
 * and local field count to ViewDataBinding and stores each view as given. A concrete subclass
 * supplies setFragment, while getFragment only reads the protected field.
 */
package com.pelmebex.moshen.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import androidx.fragment.app.Fragment;
import com.pelmebex.moshen.avroom.widget.MicroView;
import com.pelmebex.moshen.ui.widget.rollviewpager.RollPagerView;

/** The bound views and the fragment variable of fragment_single_room, in the form the data binding compiler generates. */
public abstract class FragmentSingleRoomBinding extends ViewDataBinding {
    @NonNull
    public final MicroView microView;
    @NonNull
    public final FrameLayout viewPkBoard;
    @NonNull
    public final LinearLayout layoutPkMatch;
    @NonNull
    public final TextView tvPkMatchTime;
    @NonNull
    public final FrameLayout flFansTeam;
    @NonNull
    public final TextView tvFansTeam;
    @NonNull
    public final TextView hourRankEntry;
    @NonNull
    public final ImageView ivFirstChargeEnter;
    @NonNull
    public final RollPagerView activityImg;
    @NonNull
    public final FrameLayout flSpeedyMessage;
    @Bindable
    protected Fragment mFragment;

    protected FragmentSingleRoomBinding(Object bindingComponent, View root, int localFieldCount,
            MicroView microView, FrameLayout viewPkBoard, LinearLayout layoutPkMatch, TextView tvPkMatchTime,
            FrameLayout flFansTeam, TextView tvFansTeam, TextView hourRankEntry, ImageView ivFirstChargeEnter,
            RollPagerView activityImg, FrameLayout flSpeedyMessage) {
        // localFieldCount tells ViewDataBinding how many observable local fields it must track for
        // this binding.
        super(bindingComponent, root, localFieldCount);
        this.microView = microView;
        this.viewPkBoard = viewPkBoard;
        this.layoutPkMatch = layoutPkMatch;
        this.tvPkMatchTime = tvPkMatchTime;
        this.flFansTeam = flFansTeam;
        this.tvFansTeam = tvFansTeam;
        this.hourRankEntry = hourRankEntry;
        this.ivFirstChargeEnter = ivFirstChargeEnter;
        this.activityImg = activityImg;
        this.flSpeedyMessage = flSpeedyMessage;
    }

    /**
     * Only the declaration is here; storing the value and scheduling a rebind are left to the
     * implementing subclass.
     */
    public abstract void setFragment(@Nullable Fragment fragment);

    @Nullable
    public Fragment getFragment() {
        return mFragment;
    }
}
