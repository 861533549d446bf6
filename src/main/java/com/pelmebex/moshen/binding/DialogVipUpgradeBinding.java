/*
 * Holds typed references to the seven child views of dialog_vip_upgrade under a ConstraintLayout
 * root. inflate creates the layout and calls bind. bind finds each child by id and throws on the
 * first one that is missing; otherwise it builds the immutable holder through the private
 * constructor.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class DialogVipUpgradeBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    public final ImageView ivClose;
    public final SVGAImageView ivVipIcon;
    public final ConstraintLayout layoutUpgradeInfo;
    public final TextView tvLevelDesc;
    public final TextView tvTitle;
    public final TextView tvVipOrigin;
    public final TextView tvVipUplevel;
    /**
     * Private, so only bind creates instances, after checking every view for null. Four parameters
     * in a row are TextViews, so their order must match the call in bind.
     */
    private DialogVipUpgradeBinding(@NonNull ConstraintLayout rootLayout, ImageView ivClose,
            SVGAImageView ivVipIcon, ConstraintLayout layoutUpgradeInfo, TextView tvLevelDesc,
            TextView tvTitle, TextView tvVipOrigin, TextView tvVipUplevel) {
        this.rootLayout = rootLayout;
        this.ivClose = ivClose;
        this.ivVipIcon = ivVipIcon;
        this.layoutUpgradeInfo = layoutUpgradeInfo;
        this.tvLevelDesc = tvLevelDesc;
        this.tvTitle = tvTitle;
        this.tvVipOrigin = tvVipOrigin;
        this.tvVipUplevel = tvVipUplevel;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static DialogVipUpgradeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static DialogVipUpgradeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // The parent is passed with attach false so it only supplies layout parameters for the
        // root. Attachment is done by addView below, which needs a non-null parent when
        // attachToParent is true.
        View root = inflater.inflate(R.layout.dialog_vip_upgrade, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static DialogVipUpgradeBinding bind(@NonNull View rootView) {
        // Holds the id of the current lookup so that, after a break, the error names the first
        // missing view in lookup order.
        int id;
        missingId: {
            id = R.id.iv_close;
            ImageView ivClose = rootView.findViewById(id);
            if (ivClose == null) {
                break missingId;
            }

            // The layout must declare this view as an SVGAImageView, or the assignment throws
            // ClassCastException.
            id = R.id.iv_vip_icon;
            SVGAImageView ivVipIcon = rootView.findViewById(id);
            if (ivVipIcon == null) {
                break missingId;
            }

            id = R.id.layout_upgrade_info;
            ConstraintLayout layoutUpgradeInfo = rootView.findViewById(id);
            if (layoutUpgradeInfo == null) {
                break missingId;
            }

            id = R.id.tv_level_desc;
            TextView tvLevelDesc = rootView.findViewById(id);
            if (tvLevelDesc == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            id = R.id.tv_vip_origin;
            TextView tvVipOrigin = rootView.findViewById(id);
            if (tvVipOrigin == null) {
                break missingId;
            }

            id = R.id.tv_vip_uplevel;
            TextView tvVipUplevel = rootView.findViewById(id);
            if (tvVipUplevel == null) {
                break missingId;
            }

            // rootView is cast rather than looked up, so it must itself be a ConstraintLayout.
            return new DialogVipUpgradeBinding((ConstraintLayout) rootView, ivClose, ivVipIcon,
                    layoutUpgradeInfo, tvLevelDesc, tvTitle, tvVipOrigin, tvVipUplevel);
        }
        // Reached only through a break; the resource name replaces the bare integer id in the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
