/*
 * Holds typed references to the views of the activity_vip_main layout, so callers reach each view
 * through a field instead of repeated lookups. A caller either inflates the layout through one of
 * the two inflate methods, which both end in bind, or passes an already inflated root straight to
 * bind. bind looks up all 36 child views by id in a fixed order. It stops at the first one that is
 * absent and throws; otherwise it passes them all to the private constructor. The resulting object
 * holds no other state and every field is final, so an instance stays tied to the single view tree
 * it was built from.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.widget.VipProgressBar;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;
import com.pelmebex.xchat_android_library.widget.DrawableCenterTextView;
import com.opensource.svgaplayer.SVGAImageView;

public final class ActivityVipMainBinding implements ViewBinding {
    /**
     * The root of the inflated tree, exposed only through getRoot; bind obtains it by casting the
     * view it is handed, not by an id lookup.
     */
    @NonNull
    private final ConstraintLayout rootLayout;
    /**
     * Each public field below is set once by the constructor from bind's lookups, and since bind
     * throws on any absent id, none of them is null in an instance.
     */
    public final ConstraintLayout clOpenVipFirst;
    public final FrameLayout flOpenVip;
    public final ImageView ivAuthText;
    public final ImageView ivKeepIndicator;
    public final ImageView ivMyLevel;
    /**
     * ivNotOpenIcon and ivVipIcon are typed as SVGAImageView, so the layout must declare those ids
     * with that view class or the generic findViewById assignment in bind throws
     * ClassCastException.
     */
    public final SVGAImageView ivNotOpenIcon;
    public final ImageView ivOpenTip;
    public final ImageView ivRank;
    public final ImageView ivTimeHelp;
    public final SVGAImageView ivVipIcon;
    public final LinearLayout llFirstOpenPrice;
    public final LinearLayout llMyVipInfo;
    public final LinearLayout llNextLevelDesc;
    public final LinearLayout llNotOpen;
    public final MagicIndicator magicIndicator;
    public final RecyclerView recyclerView;
    /**
     * Typed as VipProgressBar despite the seekBar name; bind assigns whatever view carries
     * R.id.seek_bar to that type.
     */
    public final VipProgressBar seekBar;
    public final NestedScrollView slAuth;
    public final TitleBar titleBar;
    public final TextView tvAuthNum;
    public final TextView tvCurrLevelName;
    public final TextView tvCurrValue;
    public final TextView tvFirstOpenPrice;
    public final TextView tvFirstOpenPriceOriginal;
    public final TextView tvKeepValue;
    public final TextView tvMaxLevelHint;
    public final TextView tvNextLevelName;
    public final TextView tvNotOpen;
    /**
     * The layout must declare tv_open_vip as a DrawableCenterTextView, not a plain TextView, for
     * the same cast reason as the SVGA fields.
     */
    public final DrawableCenterTextView tvOpenVip;
    public final TextView tvResidueTime;
    public final TextView tvUpValue;
    public final TextView tvUpgradeValue;
    public final View viewBottom;
    public final View viewOpenVipFirstBg;
    public final View viewPer;
    public final View viewTop;
    /**
     * Private so that instances come only from bind, which has already null-checked every
     * argument. The parameter order must match the call at the end of bind exactly: many
     * neighbouring parameters share a type, so a swap would still compile but wire the wrong view
     * to a field.
     */
    private ActivityVipMainBinding(@NonNull ConstraintLayout rootLayout,
            ConstraintLayout clOpenVipFirst, FrameLayout flOpenVip, ImageView ivAuthText,
            ImageView ivKeepIndicator, ImageView ivMyLevel, SVGAImageView ivNotOpenIcon,
            ImageView ivOpenTip, ImageView ivRank, ImageView ivTimeHelp, SVGAImageView ivVipIcon,
            LinearLayout llFirstOpenPrice, LinearLayout llMyVipInfo, LinearLayout llNextLevelDesc,
            LinearLayout llNotOpen, MagicIndicator magicIndicator, RecyclerView recyclerView,
            VipProgressBar seekBar, NestedScrollView slAuth, TitleBar titleBar,
            TextView tvAuthNum, TextView tvCurrLevelName, TextView tvCurrValue,
            TextView tvFirstOpenPrice, TextView tvFirstOpenPriceOriginal, TextView tvKeepValue,
            TextView tvMaxLevelHint, TextView tvNextLevelName, TextView tvNotOpen,
            DrawableCenterTextView tvOpenVip, TextView tvResidueTime, TextView tvUpValue,
            TextView tvUpgradeValue, View viewBottom, View viewOpenVipFirstBg, View viewPer,
            View viewTop) {
        this.rootLayout = rootLayout;
        this.clOpenVipFirst = clOpenVipFirst;
        this.flOpenVip = flOpenVip;
        this.ivAuthText = ivAuthText;
        this.ivKeepIndicator = ivKeepIndicator;
        this.ivMyLevel = ivMyLevel;
        this.ivNotOpenIcon = ivNotOpenIcon;
        this.ivOpenTip = ivOpenTip;
        this.ivRank = ivRank;
        this.ivTimeHelp = ivTimeHelp;
        this.ivVipIcon = ivVipIcon;
        this.llFirstOpenPrice = llFirstOpenPrice;
        this.llMyVipInfo = llMyVipInfo;
        this.llNextLevelDesc = llNextLevelDesc;
        this.llNotOpen = llNotOpen;
        this.magicIndicator = magicIndicator;
        this.recyclerView = recyclerView;
        this.seekBar = seekBar;
        this.slAuth = slAuth;
        this.titleBar = titleBar;
        this.tvAuthNum = tvAuthNum;
        this.tvCurrLevelName = tvCurrLevelName;
        this.tvCurrValue = tvCurrValue;
        this.tvFirstOpenPrice = tvFirstOpenPrice;
        this.tvFirstOpenPriceOriginal = tvFirstOpenPriceOriginal;
        this.tvKeepValue = tvKeepValue;
        this.tvMaxLevelHint = tvMaxLevelHint;
        this.tvNextLevelName = tvNextLevelName;
        this.tvNotOpen = tvNotOpen;
        this.tvOpenVip = tvOpenVip;
        this.tvResidueTime = tvResidueTime;
        this.tvUpValue = tvUpValue;
        this.tvUpgradeValue = tvUpgradeValue;
        this.viewBottom = viewBottom;
        this.viewOpenVipFirstBg = viewOpenVipFirstBg;
        this.viewPer = viewPer;
        this.viewTop = viewTop;
    }

    /**
     * Satisfies ViewBinding by returning the root that bind received, typed as ConstraintLayout
     * rather than plain View.
     */
    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    /**
     * Inflates with no parent and without attaching, so the caller must place getRoot() itself,
     * for example through setContentView.
     */
    @NonNull
    public static ActivityVipMainBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * Inflates activity_vip_main and then binds it. The parent goes to the inflater with attach
     * set to false, so it can still supply layout parameters for the root. When attachToParent is
     * true, parent must be non-null because addView is called on it.
     */
    @NonNull
    public static ActivityVipMainBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        View root = inflater.inflate(R.layout.activity_vip_main, parent, false);
        // Attaching here rather than through the inflater's third argument keeps root as the
        // layout's own root; with attach set to true the inflater would return parent instead, and
        // bind would then be handed the wrong view.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Builds a binding from a tree that is already inflated. rootView must itself be a
     * ConstraintLayout and must contain all 36 ids, each of which is searched for among rootView
     * and its descendants.
     */
    @NonNull
    public static ActivityVipMainBinding bind(@NonNull View rootView) {
        // Declared outside the labeled block so that after any break it still holds the id whose
        // lookup failed, which the error message then names.
        int id;
        // Each lookup breaks out of this block as soon as it returns null, which skips the later
        // lookups, so only the first missing id in this order is reported. For example, if both
        // iv_rank and tv_up_value were absent, the exception would name iv_rank.
        missingId: {
            id = R.id.cl_open_vip_first;
            ConstraintLayout clOpenVipFirst = rootView.findViewById(id);
            if (clOpenVipFirst == null) {
                break missingId;
            }

            id = R.id.fl_open_vip;
            FrameLayout flOpenVip = rootView.findViewById(id);
            if (flOpenVip == null) {
                break missingId;
            }

            id = R.id.iv_auth_text;
            ImageView ivAuthText = rootView.findViewById(id);
            if (ivAuthText == null) {
                break missingId;
            }

            id = R.id.iv_keep_indicator;
            ImageView ivKeepIndicator = rootView.findViewById(id);
            if (ivKeepIndicator == null) {
                break missingId;
            }

            id = R.id.iv_my_level;
            ImageView ivMyLevel = rootView.findViewById(id);
            if (ivMyLevel == null) {
                break missingId;
            }

            id = R.id.iv_not_open_icon;
            SVGAImageView ivNotOpenIcon = rootView.findViewById(id);
            if (ivNotOpenIcon == null) {
                break missingId;
            }

            id = R.id.iv_open_tip;
            ImageView ivOpenTip = rootView.findViewById(id);
            if (ivOpenTip == null) {
                break missingId;
            }

            id = R.id.iv_rank;
            ImageView ivRank = rootView.findViewById(id);
            if (ivRank == null) {
                break missingId;
            }

            id = R.id.iv_time_help;
            ImageView ivTimeHelp = rootView.findViewById(id);
            if (ivTimeHelp == null) {
                break missingId;
            }

            id = R.id.iv_vip_icon;
            SVGAImageView ivVipIcon = rootView.findViewById(id);
            if (ivVipIcon == null) {
                break missingId;
            }

            id = R.id.ll_first_open_price;
            LinearLayout llFirstOpenPrice = rootView.findViewById(id);
            if (llFirstOpenPrice == null) {
                break missingId;
            }

            id = R.id.ll_my_vip_info;
            LinearLayout llMyVipInfo = rootView.findViewById(id);
            if (llMyVipInfo == null) {
                break missingId;
            }

            id = R.id.ll_next_level_desc;
            LinearLayout llNextLevelDesc = rootView.findViewById(id);
            if (llNextLevelDesc == null) {
                break missingId;
            }

            id = R.id.ll_not_open;
            LinearLayout llNotOpen = rootView.findViewById(id);
            if (llNotOpen == null) {
                break missingId;
            }

            id = R.id.magic_indicator;
            MagicIndicator magicIndicator = rootView.findViewById(id);
            if (magicIndicator == null) {
                break missingId;
            }

            id = R.id.recycler_view;
            RecyclerView recyclerView = rootView.findViewById(id);
            if (recyclerView == null) {
                break missingId;
            }

            id = R.id.seek_bar;
            VipProgressBar seekBar = rootView.findViewById(id);
            if (seekBar == null) {
                break missingId;
            }

            id = R.id.sl_auth;
            NestedScrollView slAuth = rootView.findViewById(id);
            if (slAuth == null) {
                break missingId;
            }

            id = R.id.title_bar;
            TitleBar titleBar = rootView.findViewById(id);
            if (titleBar == null) {
                break missingId;
            }

            id = R.id.tv_auth_num;
            TextView tvAuthNum = rootView.findViewById(id);
            if (tvAuthNum == null) {
                break missingId;
            }

            id = R.id.tv_curr_level_name;
            TextView tvCurrLevelName = rootView.findViewById(id);
            if (tvCurrLevelName == null) {
                break missingId;
            }

            id = R.id.tv_curr_value;
            TextView tvCurrValue = rootView.findViewById(id);
            if (tvCurrValue == null) {
                break missingId;
            }

            id = R.id.tv_first_open_price;
            TextView tvFirstOpenPrice = rootView.findViewById(id);
            if (tvFirstOpenPrice == null) {
                break missingId;
            }

            id = R.id.tv_first_open_price_original;
            TextView tvFirstOpenPriceOriginal = rootView.findViewById(id);
            if (tvFirstOpenPriceOriginal == null) {
                break missingId;
            }

            id = R.id.tv_keep_value;
            TextView tvKeepValue = rootView.findViewById(id);
            if (tvKeepValue == null) {
                break missingId;
            }

            id = R.id.tv_max_level_hint;
            TextView tvMaxLevelHint = rootView.findViewById(id);
            if (tvMaxLevelHint == null) {
                break missingId;
            }

            id = R.id.tv_next_level_name;
            TextView tvNextLevelName = rootView.findViewById(id);
            if (tvNextLevelName == null) {
                break missingId;
            }

            id = R.id.tv_not_open;
            TextView tvNotOpen = rootView.findViewById(id);
            if (tvNotOpen == null) {
                break missingId;
            }

            id = R.id.tv_open_vip;
            DrawableCenterTextView tvOpenVip = rootView.findViewById(id);
            if (tvOpenVip == null) {
                break missingId;
            }

            id = R.id.tv_residue_time;
            TextView tvResidueTime = rootView.findViewById(id);
            if (tvResidueTime == null) {
                break missingId;
            }

            id = R.id.tv_up_value;
            TextView tvUpValue = rootView.findViewById(id);
            if (tvUpValue == null) {
                break missingId;
            }

            id = R.id.tv_upgrade_value;
            TextView tvUpgradeValue = rootView.findViewById(id);
            if (tvUpgradeValue == null) {
                break missingId;
            }

            id = R.id.view_bottom;
            View viewBottom = rootView.findViewById(id);
            if (viewBottom == null) {
                break missingId;
            }

            id = R.id.view_open_vip_first_bg;
            View viewOpenVipFirstBg = rootView.findViewById(id);
            if (viewOpenVipFirstBg == null) {
                break missingId;
            }

            id = R.id.view_per;
            View viewPer = rootView.findViewById(id);
            if (viewPer == null) {
                break missingId;
            }

            // The last lookup; reaching the return after it means all 36 views were found.
            id = R.id.view_top;
            View viewTop = rootView.findViewById(id);
            if (viewTop == null) {
                break missingId;
            }

            // The root is cast rather than looked up, so a root of another type throws
            // ClassCastException here even when every child id was found.
            return new ActivityVipMainBinding((ConstraintLayout) rootView, clOpenVipFirst,
                    flOpenVip, ivAuthText, ivKeepIndicator, ivMyLevel, ivNotOpenIcon, ivOpenTip,
                    ivRank, ivTimeHelp, ivVipIcon, llFirstOpenPrice, llMyVipInfo, llNextLevelDesc,
                    llNotOpen, magicIndicator, recyclerView, seekBar, slAuth, titleBar, tvAuthNum,
                    tvCurrLevelName, tvCurrValue, tvFirstOpenPrice, tvFirstOpenPriceOriginal,
                    tvKeepValue, tvMaxLevelHint, tvNextLevelName, tvNotOpen, tvOpenVip,
                    tvResidueTime, tvUpValue, tvUpgradeValue, viewBottom, viewOpenVipFirstBg,
                    viewPer, viewTop);
        }
        // Reached only through a break. getResourceName turns the numeric id into its full
        // resource name, so the message points at the layout entry instead of a bare integer.
        String missingId = rootView.getResources().getResourceName(id);
        // An unchecked exception, so callers need no try block, but a layout that drops or renames
        // any of these ids fails on every call to bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
