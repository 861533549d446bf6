/*
 * Binds the views of the joined-fans-team screen to typed fields so callers can reach them without
 * repeated lookups. inflate creates the layout and hands its root to bind. bind looks up each of
 * the fifteen required child views by id and fails at the first one that is absent. The
 * constructor only stores the references. The root must be a FrameLayout, and getRoot returns it
 * as one.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class FansTeamJoinedBinding implements ViewBinding {
    /**
     * The inflated root itself, kept private and reachable only through getRoot.
     */
    @NonNull
    private final FrameLayout root;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final TextView currValue;

    @NonNull
    public final TextView fansTeamFansNum;

    @NonNull
    public final TextView fansTeamName;

    @NonNull
    public final ImageView help;

    @NonNull
    public final LinearLayout rankLayout;

    /**
     * The three rank avatars are separate fields, each found by its own id rather than read out of
     * rankLayout's children.
     */
    @NonNull
    public final CircleImageView ivRank0;

    @NonNull
    public final CircleImageView ivRank1;

    @NonNull
    public final CircleImageView ivRank2;

    @NonNull
    public final RecyclerView taskList;

    @NonNull
    public final ImageView taskTitle;

    @NonNull
    public final CircleImageView ivMeAvatar;

    /**
     * Typed only as View, so widget-specific methods need a cast.
     */
    @NonNull
    public final View meInfo;

    @NonNull
    public final TextView value;

    @NonNull
    public final ProgressBar valueProgress;

    /**
     * The parameter order follows bind's lookup order, not the field declaration order.
     * Neighbouring parameters often share a type (three CircleImageViews, four TextViews), so
     * swapping two arguments would still compile but would wire the wrong views.
     */
    private FansTeamJoinedBinding(@NonNull FrameLayout rootView, @NonNull CircleImageView ivAvatar,
                                  @NonNull ImageView help, @NonNull CircleImageView ivMeAvatar,
                                  @NonNull CircleImageView ivRank0, @NonNull CircleImageView ivRank1,
                                  @NonNull CircleImageView ivRank2, @NonNull ImageView taskTitle,
                                  @NonNull LinearLayout rankLayout, @NonNull ProgressBar valueProgress,
                                  @NonNull RecyclerView taskList, @NonNull TextView currValue,
                                  @NonNull TextView fansTeamFansNum, @NonNull TextView fansTeamName,
                                  @NonNull TextView value, @NonNull View meInfo) {
        this.root = rootView;
        this.ivAvatar = ivAvatar;
        this.help = help;
        this.ivMeAvatar = ivMeAvatar;
        this.ivRank0 = ivRank0;
        this.ivRank1 = ivRank1;
        this.ivRank2 = ivRank2;
        this.taskTitle = taskTitle;
        this.rankLayout = rankLayout;
        this.valueProgress = valueProgress;
        this.taskList = taskList;
        this.currValue = currValue;
        this.fansTeamFansNum = fansTeamFansNum;
        this.fansTeamName = fansTeamName;
        this.value = value;
        this.meInfo = meInfo;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return root;
    }

    @NonNull
    public static FansTeamJoinedBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the root's layout attributes are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FansTeamJoinedBinding inflate(@NonNull LayoutInflater inflater,
                                                @Nullable ViewGroup parent, boolean attachToParent) {
        // Always passes false so that the inflater returns the root rather than the parent; a
        // parent given here still supplies layout params for the root.
        View root = inflater.inflate(R.layout.activity_fans_team_joined, parent, false);
        if (attachToParent) {
            // The root is added by hand when requested; attachToParent true with a null parent
            // throws NullPointerException here.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FansTeamJoinedBinding bind(@NonNull View rootView) {
        // id records which lookup is in progress, so that after a failed lookup breaks out of the
        // block the error message names exactly that view.
        int id;
        // Any missing view jumps past the return to the throw below. The block cannot fall through
        // normally because it ends in a return.
        missingId: {
            // findViewById searches the whole subtree, so views nested in inner containers are
            // still found.
            id = R.id.iv_avatar;
            CircleImageView ivAvatar = rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView help = rootView.findViewById(id);
            if (help == null) {
                break missingId;
            }

            id = R.id.iv_me_avatar;
            CircleImageView ivMeAvatar = rootView.findViewById(id);
            if (ivMeAvatar == null) {
                break missingId;
            }

            id = R.id.iv_rank_0;
            CircleImageView ivRank0 = rootView.findViewById(id);
            if (ivRank0 == null) {
                break missingId;
            }

            id = R.id.iv_rank_1;
            CircleImageView ivRank1 = rootView.findViewById(id);
            if (ivRank1 == null) {
                break missingId;
            }

            id = R.id.iv_rank_2;
            CircleImageView ivRank2 = rootView.findViewById(id);
            if (ivRank2 == null) {
                break missingId;
            }

            id = R.id.iv_task_title;
            ImageView taskTitle = rootView.findViewById(id);
            if (taskTitle == null) {
                break missingId;
            }

            id = R.id.ll_rank;
            LinearLayout rankLayout = rootView.findViewById(id);
            if (rankLayout == null) {
                break missingId;
            }

            id = R.id.pb_value;
            ProgressBar valueProgress = rootView.findViewById(id);
            if (valueProgress == null) {
                break missingId;
            }

            id = R.id.rv_task;
            RecyclerView taskList = rootView.findViewById(id);
            if (taskList == null) {
                break missingId;
            }

            id = R.id.tv_curr_value;
            TextView currValue = rootView.findViewById(id);
            if (currValue == null) {
                break missingId;
            }

            id = R.id.tv_fans_team_fans_num;
            TextView fansTeamFansNum = rootView.findViewById(id);
            if (fansTeamFansNum == null) {
                break missingId;
            }

            id = R.id.tv_fans_team_name;
            TextView fansTeamName = rootView.findViewById(id);
            if (fansTeamName == null) {
                break missingId;
            }

            id = R.id.tv_value;
            TextView value = rootView.findViewById(id);
            if (value == null) {
                break missingId;
            }

            id = R.id.view_me_info;
            View meInfo = rootView.findViewById(id);
            if (meInfo == null) {
                break missingId;
            }

            // The cast throws ClassCastException if the view passed to bind is not a FrameLayout.
            return new FansTeamJoinedBinding((FrameLayout) rootView, ivAvatar, help, ivMeAvatar, ivRank0,
                    ivRank1, ivRank2, taskTitle, rankLayout, valueProgress, taskList, currValue,
                    fansTeamFansNum, fansTeamName, value, meInfo);
        }
        // getResourceName yields the full name in the form package:id/name for the id that failed.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
