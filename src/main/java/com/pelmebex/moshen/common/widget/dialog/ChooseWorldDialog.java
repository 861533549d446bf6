/*
 * Shows a world picker as a full-width dialog anchored to the bottom of the screen, with a
 * ViewPager of world-choice pages under a tab indicator. onCreateView builds one tab and one
 * WorldChooseFragment. It sets this dialog as that fragment's choice listener and as the tab
 * adapter's click listener, and binds the indicator to the pager so swipes and tab taps stay in
 * step. A chosen world is passed on to the listener set by setWorldSelectListener, and then the
 * dialog closes; tapping the top button or the world frame also closes it, each time through
 * dismissSafely.
 */
package com.pelmebex.moshen.common.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatDialogFragment;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.community.bean.MiniWorldChooseInfo;
import com.pelmebex.core.home.bean.TabInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.community.publish.view.WorldChooseFragment;
import com.pelmebex.moshen.home.adapter.FragmentTabAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator;
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper;
import com.netease.nim.uikit.common.util.sys.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

public class ChooseWorldDialog extends AppCompatDialogFragment implements TabNavigatorAdapter.OnTabClickListener, WorldChooseFragment.WorldChooseListener{

    private ViewPager viewPager;
    private MagicIndicator indicator;
    private ViewGroup rootView;
    private FrameLayout topButton, worldLayout;
    private Context context;

    private WorldChooseFragment.WorldChooseListener worldSelectListener;

    /**
     * The type byte is stored under the "type" key of the arguments, and onCreateView reads it
     * back with 1 as the default.
     */
    public static ChooseWorldDialog newInstance(byte type) {
        ChooseWorldDialog chooseWorldDialog = new ChooseWorldDialog();
        Bundle bundle = new Bundle();
        bundle.putByte("type", type);
        chooseWorldDialog.setArguments(bundle);
        return chooseWorldDialog;
    }

    private void onTopButtonClicked(View v) {
        dismissSafely();
    }

    private void onWorldLayoutClicked(View v) {
        dismissSafely();
    }

    public void setWorldSelectListener(WorldChooseFragment.WorldChooseListener worldSelectListener) {
        this.worldSelectListener = worldSelectListener;
    }

    @Override
    public void onWorldChosen(MiniWorldChooseInfo miniWorldChooseInfo) {
        if (worldSelectListener != null) {
            worldSelectListener.onWorldChosen(miniWorldChooseInfo);
            worldSelectListener = null;
        }
        dismissSafely();
    }

    @Override
    public void onTabSelected(int position) {
        // Called by TabNavigatorAdapter when a tab title is tapped; the pager position equals the
        // tab index.
        viewPager.setCurrentItem(position);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // Without an attached activity, or when the new dialog has no window, the default
        // DialogFragment dialog is used instead.
        if (getActivity() != null) {
            Dialog dialog = new Dialog(getActivity(), R.style.room_rank_dialog);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.layout_choose_worlds);
            dialog.setCanceledOnTouchOutside(true);
            Window w = dialog.getWindow();
            if (w != null) {
                WindowManager.LayoutParams lp = w.getAttributes();
                lp.gravity = Gravity.BOTTOM;
                lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                // The height is the screen height minus the status bar height, so with gravity
                // BOTTOM the window reaches up to just below the status bar.
                lp.height = ScreenUtil.screenHeight - ScreenUtil.getStatusBarHeight(context);
                w.setDimAmount(0.3f);
                w.setAttributes(lp);
                w.setBackgroundDrawableResource(R.drawable.bg_audio_party_list_dialog);
                w.setWindowAnimations(R.style.ErbanCommonWindowAnimationStyle);
                return dialog;
            }
            return super.onCreateDialog(savedInstanceState);
        }
        return super.onCreateDialog(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        this.context = getContext();
        rootView = (ViewGroup) View.inflate(getContext(), R.layout.layout_choose_worlds, null);
        topButton = rootView.findViewById(R.id.fl_top_button);
        topButton.setOnClickListener(v -> onTopButtonClicked(v));
        worldLayout = rootView.findViewById(R.id.fl_dialog_world);
        worldLayout.setOnClickListener(v -> onWorldLayoutClicked(v));
        indicator = rootView.findViewById(R.id.indicator);
        viewPager = rootView.findViewById(R.id.viewpager);
        // One tab is paired with one page; the tab list and the fragment list must keep the same
        // length and order, because a tab index is used as a page index.
        List<TabInfo> mTabDatas = new ArrayList<>();
        mTabDatas.add(new TabInfo(3, "全部"));
        List<Fragment> fragmentList = new ArrayList<>();
        WorldChooseFragment followHomeFragment = WorldChooseFragment.newInstance((byte) 0);
        followHomeFragment.setWorldChooseListener(this);
        fragmentList.add(followHomeFragment);
        // A bottom margin of 0 keeps the indicator line flush with the bottom of the tab bar.
        TabNavigatorAdapter tabNavigatorAdapter = new TabNavigatorAdapter(context, mTabDatas, 0);
        tabNavigatorAdapter.setOnTabClickListener(this);
        CommonNavigator commonNavigator = new CommonNavigator(getContext());
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(tabNavigatorAdapter);
        indicator.setNavigator(commonNavigator);
        FragmentTabAdapter fragmentTabAdapter = new FragmentTabAdapter(getChildFragmentManager(), fragmentList);
        viewPager.setAdapter(fragmentTabAdapter);
        ViewPagerHelper.bind(indicator, viewPager);
        Bundle bundle = getArguments();
        if (bundle != null) {
            byte type = bundle.getByte("type", (byte) 1);
        }
        viewPager.setCurrentItem(2);
        return rootView;
    }

    /**
     * Dismisses only while a context exists and, when that context is an Activity, only while the
     * Activity is not finishing. Any exception from dismiss is swallowed, so a late call does
     * nothing instead of throwing.
     */
    public void dismissSafely() {
        try {
            final Context context = getContext();
            if (getContext() != null) {
                if (context instanceof Activity) {
                    if (!((Activity) context).isFinishing()) {
                        dismiss();
                    }
                } else
                    dismiss();
            }
        } catch (Exception ignore) {
        }
    }
}
