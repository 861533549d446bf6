/*
 * Holds typed references to the sixteen child views of the dialog_anchor_grade layout and to its
 * FrameLayout root, so callers reach them without repeated lookups. Both inflate overloads inflate
 * the layout and hand the root to bind. bind looks up every child by id in a fixed order and
 * builds the instance only when all of them are present. Otherwise it throws, naming the first id
 * that was not found. Once built, the fields never change.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * Every field is final and assigned once in the private constructor, so an instance can only come
 * from bind, either directly or through inflate.
 */
public final class AnchorGradeDialogBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot, which declares the FrameLayout type so callers
     * need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView ivCurrLevel;

    @NonNull
    public final ImageView ivTitle;

    @NonNull
    public final ImageView ivUpdateText;

    /**
     * The diamond and replay sections are parallel. Each has a progress bar plus a label,
     * current-level, gap, next-level and target-number text view, so a change to one section's
     * fields usually has a twin in the other.
     */
    @NonNull
    public final ProgressBar pbDiamond;

    @NonNull
    public final ProgressBar pbReplay;

    @NonNull
    public final TextView tvDiamond;

    @NonNull
    public final TextView tvDiamondCurrLevel;

    @NonNull
    public final TextView tvDiamondGap;

    @NonNull
    public final TextView tvDiamondNextLevel;

    @NonNull
    public final TextView tvDiamondTargetNum;

    @NonNull
    public final TextView tvRemainingTime;

    @NonNull
    public final TextView tvReplay;

    @NonNull
    public final TextView tvReplayCurrLevel;

    @NonNull
    public final TextView tvReplayGap;

    @NonNull
    public final TextView tvReplayNextLevel;

    @NonNull
    public final TextView tvReplayTargetNum;

    /**
     * Private so that no instance can exist with a null view: bind checks each one before calling
     * here.
     */
    private AnchorGradeDialogBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivCurrLevel,
            @NonNull ImageView ivTitle, @NonNull ImageView ivUpdateText,
            @NonNull ProgressBar pbDiamond, @NonNull ProgressBar pbReplay,
            @NonNull TextView tvDiamond,
            @NonNull TextView tvDiamondCurrLevel, @NonNull TextView tvDiamondGap,
            @NonNull TextView tvDiamondNextLevel, @NonNull TextView tvDiamondTargetNum,
            @NonNull TextView tvRemainingTime, @NonNull TextView tvReplay,
            @NonNull TextView tvReplayCurrLevel, @NonNull TextView tvReplayGap,
            @NonNull TextView tvReplayNextLevel, @NonNull TextView tvReplayTargetNum) {
        this.rootView = rootView;
        this.ivCurrLevel = ivCurrLevel;
        this.ivTitle = ivTitle;
        this.ivUpdateText = ivUpdateText;
        this.pbDiamond = pbDiamond;
        this.pbReplay = pbReplay;
        this.tvDiamond = tvDiamond;
        this.tvDiamondCurrLevel = tvDiamondCurrLevel;
        this.tvDiamondGap = tvDiamondGap;
        this.tvDiamondNextLevel = tvDiamondNextLevel;
        this.tvDiamondTargetNum = tvDiamondTargetNum;
        this.tvRemainingTime = tvRemainingTime;
        this.tvReplay = tvReplay;
        this.tvReplayCurrLevel = tvReplayCurrLevel;
        this.tvReplayGap = tvReplayGap;
        this.tvReplayNextLevel = tvReplayNextLevel;
        this.tvReplayTargetNum = tvReplayTargetNum;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): the root gets no parent and is not attached
     * anywhere.
     */
    @NonNull
    public static AnchorGradeDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static AnchorGradeDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is always false here. A non-null parent is still used to build the root's
        // layout params, and attaching happens separately below.
        View root = inflater.inflate(R.layout.dialog_anchor_grade, parent, false);
        // When attachToParent is true, parent must be non-null, because addView is called on it
        // directly.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static AnchorGradeDialogBinding bind(@NonNull View rootView) {
        // id always holds the most recently looked-up id, so when the block is left early it
        // identifies the view that was missing.
        int id;
        // Each lookup breaks out of this labeled block on the first null, and reaching the return
        // means all sixteen views were found. Example: if iv_title is absent, iv_curr_level is
        // found, id is R.id.iv_title when the break happens, and the remaining fourteen lookups
        // never run.
        missingId: {
            id = R.id.iv_curr_level;
            ImageView ivCurrLevel = rootView.findViewById(id);
            if (ivCurrLevel == null) {
                break missingId;
            }

            id = R.id.iv_title;
            ImageView ivTitle = rootView.findViewById(id);
            if (ivTitle == null) {
                break missingId;
            }

            id = R.id.iv_update_text;
            ImageView ivUpdateText = rootView.findViewById(id);
            if (ivUpdateText == null) {
                break missingId;
            }

            id = R.id.pb_diamond;
            ProgressBar pbDiamond = rootView.findViewById(id);
            if (pbDiamond == null) {
                break missingId;
            }

            id = R.id.pb_replay;
            ProgressBar pbReplay = rootView.findViewById(id);
            if (pbReplay == null) {
                break missingId;
            }

            id = R.id.tv_diamond;
            TextView tvDiamond = rootView.findViewById(id);
            if (tvDiamond == null) {
                break missingId;
            }

            id = R.id.tv_diamond_curr_level;
            TextView tvDiamondCurrLevel = rootView.findViewById(id);
            if (tvDiamondCurrLevel == null) {
                break missingId;
            }

            id = R.id.tv_diamond_gap;
            TextView tvDiamondGap = rootView.findViewById(id);
            if (tvDiamondGap == null) {
                break missingId;
            }

            id = R.id.tv_diamond_next_level;
            TextView tvDiamondNextLevel = rootView.findViewById(id);
            if (tvDiamondNextLevel == null) {
                break missingId;
            }

            id = R.id.tv_diamond_target_num;
            TextView tvDiamondTargetNum = rootView.findViewById(id);
            if (tvDiamondTargetNum == null) {
                break missingId;
            }

            id = R.id.tv_remaining_time;
            TextView tvRemainingTime = rootView.findViewById(id);
            if (tvRemainingTime == null) {
                break missingId;
            }

            id = R.id.tv_replay;
            TextView tvReplay = rootView.findViewById(id);
            if (tvReplay == null) {
                break missingId;
            }

            id = R.id.tv_replay_curr_level;
            TextView tvReplayCurrLevel = rootView.findViewById(id);
            if (tvReplayCurrLevel == null) {
                break missingId;
            }

            id = R.id.tv_replay_gap;
            TextView tvReplayGap = rootView.findViewById(id);
            if (tvReplayGap == null) {
                break missingId;
            }

            id = R.id.tv_replay_next_level;
            TextView tvReplayNextLevel = rootView.findViewById(id);
            if (tvReplayNextLevel == null) {
                break missingId;
            }

            id = R.id.tv_replay_target_num;
            TextView tvReplayTargetNum = rootView.findViewById(id);
            if (tvReplayTargetNum == null) {
                break missingId;
            }

            // The cast requires the view passed to bind to be a FrameLayout. Any other root type
            // throws ClassCastException here, even after every lookup succeeded.
            return new AnchorGradeDialogBinding((FrameLayout) rootView, ivCurrLevel, ivTitle,
                    ivUpdateText, pbDiamond, pbReplay, tvDiamond, tvDiamondCurrLevel,
                    tvDiamondGap, tvDiamondNextLevel, tvDiamondTargetNum, tvRemainingTime,
                    tvReplay, tvReplayCurrLevel, tvReplayGap, tvReplayNextLevel,
                    tvReplayTargetNum);
        }
        // Reached only through a break. getResourceName turns the numeric id into its
        // package:type/name form for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // Throwing rather than returning null keeps the @NonNull contract of bind.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
