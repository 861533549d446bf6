/*
 * Binds the PK finish dialog layout by finding its views by id and keeping them in final fields.
 * `inflate` builds the view tree, optionally attaches it to a parent, and always hands the
 * inflated root to `bind`. `bind` checks each required view in turn and either builds the binding
 * or throws, naming the first absent id. The layout has three numbered rank slots, each with a
 * group, avatar, nickname, value and contribute view, plus one avatar, nickname and amount set
 * with the Red suffix. The root must be a `FrameLayout`, since `bind` casts it and `getRoot`
 * returns that type.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

/**
 * <p>
 * 贡献榜弹窗
 */
public final class RoomPkFinishDialogBinding implements ViewBinding {
    /**
     * Private and reachable only through `getRoot`, typed as the `FrameLayout` that the layout's
     * top element must be.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ConstraintLayout clRoot;

    /**
     * `ConstraintLayout` `Group` helpers, one per rank; changing a group's visibility applies it
     * to every view the group references in the layout.
     */
    @NonNull
    public final Group groupRank1;

    @NonNull
    public final Group groupRank2;

    @NonNull
    public final Group groupRank3;

    @NonNull
    public final CircleImageView ivAvatar1;

    @NonNull
    public final CircleImageView ivAvatar2;

    @NonNull
    public final CircleImageView ivAvatar3;

    /**
     * Of the four `CircleImageView` fields, this is the only one outside the numbered rank slots.
     */
    @NonNull
    public final CircleImageView ivAvatarRed;

    @NonNull
    public final ImageView ivRankMvp;

    @NonNull
    public final TextView tvClose;

    @NonNull
    public final TextView tvContributeTitle;

    @NonNull
    public final TextView tvEmptyTip;

    /**
     * Field names differ from their ids: `tvNick1` to `tvNick3` map to `tv_rank_nick_1` to `_3`,
     * and `tvPkValue1` to `tvPkValue3` map to `tv_rank_value_1` to `_3`. `tvNickRed` maps to
     * `tv_title_red` and `tvAmountRed` to `tv_value_red`, so search `bind` by id when tracing one
     * of these views.
     */
    @NonNull
    public final TextView tvNick1;

    @NonNull
    public final TextView tvNick2;

    @NonNull
    public final TextView tvNick3;

    @NonNull
    public final TextView tvPkValue1;

    @NonNull
    public final TextView tvPkValue2;

    @NonNull
    public final TextView tvPkValue3;

    @NonNull
    public final TextView tvNickRed;

    @NonNull
    public final TextView tvAmountRed;

    @NonNull
    public final View viewBg;

    /**
     * Although named like the other view fields, this one is typed as `ImageView`, so the layout
     * element with id `view_bg_avatar` must be an image view.
     */
    @NonNull
    public final ImageView viewBgAvatar;

    @NonNull
    public final View viewContribute1;

    @NonNull
    public final View viewContribute2;

    @NonNull
    public final View viewContribute3;

    /**
     * Private, so `bind` is the only way to build an instance, and it calls this only after
     * finding every argument non-null.
     */
    private RoomPkFinishDialogBinding(@NonNull FrameLayout rootView,
            @NonNull ConstraintLayout clRoot, @NonNull Group groupRank1, @NonNull Group groupRank2,
            @NonNull Group groupRank3, @NonNull CircleImageView ivAvatar1,
            @NonNull CircleImageView ivAvatar2, @NonNull CircleImageView ivAvatar3,
            @NonNull CircleImageView ivAvatarRed, @NonNull ImageView ivRankMvp,
            @NonNull TextView tvClose, @NonNull TextView tvContributeTitle,
            @NonNull TextView tvEmptyTip, @NonNull TextView tvNick1,
            @NonNull TextView tvNick2, @NonNull TextView tvNick3,
            @NonNull TextView tvPkValue1, @NonNull TextView tvPkValue2,
            @NonNull TextView tvPkValue3, @NonNull TextView tvNickRed,
            @NonNull TextView tvAmountRed, @NonNull View viewBg, @NonNull ImageView viewBgAvatar,
            @NonNull View viewContribute1, @NonNull View viewContribute2,
            @NonNull View viewContribute3) {
        this.rootView = rootView;
        this.clRoot = clRoot;
        this.groupRank1 = groupRank1;
        this.groupRank2 = groupRank2;
        this.groupRank3 = groupRank3;
        this.ivAvatar1 = ivAvatar1;
        this.ivAvatar2 = ivAvatar2;
        this.ivAvatar3 = ivAvatar3;
        this.ivAvatarRed = ivAvatarRed;
        this.ivRankMvp = ivRankMvp;
        this.tvClose = tvClose;
        this.tvContributeTitle = tvContributeTitle;
        this.tvEmptyTip = tvEmptyTip;
        this.tvNick1 = tvNick1;
        this.tvNick2 = tvNick2;
        this.tvNick3 = tvNick3;
        this.tvPkValue1 = tvPkValue1;
        this.tvPkValue2 = tvPkValue2;
        this.tvPkValue3 = tvPkValue3;
        this.tvNickRed = tvNickRed;
        this.tvAmountRed = tvAmountRed;
        this.viewBg = viewBg;
        this.viewBgAvatar = viewBgAvatar;
        this.viewContribute1 = viewContribute1;
        this.viewContribute2 = viewContribute2;
        this.viewContribute3 = viewContribute3;
    }

    /**
     * Returns the same `FrameLayout` that `bind` received and cast, as `ViewBinding` requires.
     */
    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomPkFinishDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and no attach, so the root's `layout_` attributes are not turned
        // into params and the caller must attach the root.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomPkFinishDialogBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent is passed even when not attaching so the inflater can build the root's layout
        // params from it. Attaching by hand afterwards means `bind` always gets the inflated root;
        // with `attachToRoot` true the inflater would return the parent instead.
        View root = inflater.inflate(R.layout.dialog_single_room_pk_finish, parent, false);
        if (attachToParent) {
            // A null parent with `attachToParent` true throws `NullPointerException` here, so
            // callers that attach must pass a container.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomPkFinishDialogBinding bind(@NonNull View rootView) {
        // id holds the view being looked up, so a missing one can be reported by name.
        int id;
        // Labeled block: each failed lookup breaks to the throw below, while finding all 25 views
        // returns from inside, so the code after the block runs only when a view is missing.
        // Lookups run in the listed order, so if both `iv_avatar_2` and `tv_close` were absent the
        // error names `iv_avatar_2`.
        missingId: {
            id = R.id.cl_root;
            // `findViewById` checks `rootView` and then searches all its descendants, so each view
            // may sit at any depth under the root.
            ConstraintLayout clRoot = rootView.findViewById(R.id.cl_root);
            if (clRoot == null) {
                break missingId;
            }

            id = R.id.group_rank_1;
            Group groupRank1 = rootView.findViewById(R.id.group_rank_1);
            if (groupRank1 == null) {
                break missingId;
            }

            id = R.id.group_rank_2;
            Group groupRank2 = rootView.findViewById(R.id.group_rank_2);
            if (groupRank2 == null) {
                break missingId;
            }

            id = R.id.group_rank_3;
            Group groupRank3 = rootView.findViewById(R.id.group_rank_3);
            if (groupRank3 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_1;
            CircleImageView ivAvatar1 = rootView.findViewById(R.id.iv_avatar_1);
            if (ivAvatar1 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_2;
            CircleImageView ivAvatar2 = rootView.findViewById(R.id.iv_avatar_2);
            if (ivAvatar2 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_3;
            CircleImageView ivAvatar3 = rootView.findViewById(R.id.iv_avatar_3);
            if (ivAvatar3 == null) {
                break missingId;
            }

            id = R.id.iv_avatar_red;
            CircleImageView ivAvatarRed = rootView.findViewById(R.id.iv_avatar_red);
            if (ivAvatarRed == null) {
                break missingId;
            }

            id = R.id.iv_rank_mvp;
            ImageView ivRankMvp = rootView.findViewById(R.id.iv_rank_mvp);
            if (ivRankMvp == null) {
                break missingId;
            }

            id = R.id.tv_close;
            TextView tvClose = rootView.findViewById(R.id.tv_close);
            if (tvClose == null) {
                break missingId;
            }

            id = R.id.tv_contribute_title;
            TextView tvContributeTitle = rootView.findViewById(R.id.tv_contribute_title);
            if (tvContributeTitle == null) {
                break missingId;
            }

            id = R.id.tv_empty_tip;
            TextView tvEmptyTip = rootView.findViewById(R.id.tv_empty_tip);
            if (tvEmptyTip == null) {
                break missingId;
            }

            id = R.id.tv_rank_nick_1;
            TextView tvNick1 = rootView.findViewById(R.id.tv_rank_nick_1);
            if (tvNick1 == null) {
                break missingId;
            }

            id = R.id.tv_rank_nick_2;
            TextView tvNick2 = rootView.findViewById(R.id.tv_rank_nick_2);
            if (tvNick2 == null) {
                break missingId;
            }

            id = R.id.tv_rank_nick_3;
            TextView tvNick3 = rootView.findViewById(R.id.tv_rank_nick_3);
            if (tvNick3 == null) {
                break missingId;
            }

            id = R.id.tv_rank_value_1;
            TextView tvPkValue1 = rootView.findViewById(R.id.tv_rank_value_1);
            if (tvPkValue1 == null) {
                break missingId;
            }

            id = R.id.tv_rank_value_2;
            TextView tvPkValue2 = rootView.findViewById(R.id.tv_rank_value_2);
            if (tvPkValue2 == null) {
                break missingId;
            }

            id = R.id.tv_rank_value_3;
            TextView tvPkValue3 = rootView.findViewById(R.id.tv_rank_value_3);
            if (tvPkValue3 == null) {
                break missingId;
            }

            id = R.id.tv_title_red;
            TextView tvNickRed = rootView.findViewById(R.id.tv_title_red);
            if (tvNickRed == null) {
                break missingId;
            }

            id = R.id.tv_value_red;
            TextView tvAmountRed = rootView.findViewById(R.id.tv_value_red);
            if (tvAmountRed == null) {
                break missingId;
            }

            id = R.id.view_bg;
            View viewBg = rootView.findViewById(R.id.view_bg);
            if (viewBg == null) {
                break missingId;
            }

            id = R.id.view_bg_avatar;
            ImageView viewBgAvatar = rootView.findViewById(R.id.view_bg_avatar);
            if (viewBgAvatar == null) {
                break missingId;
            }

            id = R.id.view_contribute_1;
            View viewContribute1 = rootView.findViewById(R.id.view_contribute_1);
            if (viewContribute1 == null) {
                break missingId;
            }

            id = R.id.view_contribute_2;
            View viewContribute2 = rootView.findViewById(R.id.view_contribute_2);
            if (viewContribute2 == null) {
                break missingId;
            }

            id = R.id.view_contribute_3;
            View viewContribute3 = rootView.findViewById(R.id.view_contribute_3);
            if (viewContribute3 == null) {
                break missingId;
            }

            // The cast requires the layout's top view to be a `FrameLayout`; any other root type
            // fails here with `ClassCastException`, even after every lookup has succeeded.
            return new RoomPkFinishDialogBinding((FrameLayout) rootView, clRoot, groupRank1,
                    groupRank2, groupRank3, ivAvatar1, ivAvatar2, ivAvatar3, ivAvatarRed, ivRankMvp,
                    tvClose, tvContributeTitle, tvEmptyTip, tvNick1, tvNick2, tvNick3,
                    tvPkValue1, tvPkValue2, tvPkValue3, tvNickRed, tvAmountRed, viewBg,
                    viewBgAvatar, viewContribute1, viewContribute2, viewContribute3);
        }
        // Converts the numeric id into its full resource name (package, type and entry) so the
        // message shows which view was missing. This local shares the name `missingId` with the
        // label without conflict, since Java keeps labels in a separate namespace.
        String missingId = rootView.getResources().getResourceName(id);
        // `concat` appends the resource name to the fixed prefix, e.g. a missing `cl_root` yields
        // the prefix followed by that id's full resource name.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
