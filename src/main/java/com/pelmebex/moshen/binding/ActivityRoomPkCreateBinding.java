/*
 * Gives typed access to the views of the activity_room_pk_create layout, a FrameLayout root
 * holding eighteen required child views. Either inflate overload builds the view tree and passes
 * its root to bind. bind looks up every child by id, stops at the first one that is absent, and
 * throws a NullPointerException naming that id. Once all are found it builds one immutable holder
 * whose public fields point straight at the views.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

/**
 * Each reference is fixed in the constructor and never reassigned, so a holder stays tied to the
 * single view tree it was bound to.
 */
public final class ActivityRoomPkCreateBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot; it is the view passed to bind, cast to FrameLayout
     * there.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final EditText edtDesc;

    @NonNull
    public final EditText edtTime;

    @NonNull
    public final ImageView ivAddPkRoom;

    @NonNull
    public final CircleImageView ivAvatar;

    @NonNull
    public final ImageView ivDelPkRoom;

    @NonNull
    public final ImageView ivHelp;

    @NonNull
    public final LinearLayout llPkRoom;

    @NonNull
    public final RadioButton rbMin10;

    @NonNull
    public final RadioButton rbMin20;

    @NonNull
    public final RadioButton rbMin30;

    @NonNull
    public final RadioGroup rg;

    @NonNull
    public final TextView tvOk;

    @NonNull
    public final TextView tvPkDesc;

    @NonNull
    public final TextView tvPkObject;

    @NonNull
    public final TextView tvPkTime;

    @NonNull
    public final TextView tvRoomId;

    @NonNull
    public final TextView tvRoomTitle;

    @NonNull
    public final TextView tvTitle;

    private ActivityRoomPkCreateBinding(@NonNull FrameLayout rootView, @NonNull EditText edtDesc,
            @NonNull EditText edtTime, @NonNull ImageView ivAddPkRoom,
            @NonNull CircleImageView ivAvatar, @NonNull ImageView ivDelPkRoom,
            @NonNull ImageView ivHelp, @NonNull LinearLayout llPkRoom,
            @NonNull RadioButton rbMin10, @NonNull RadioButton rbMin20,
            @NonNull RadioButton rbMin30, @NonNull RadioGroup rg, @NonNull TextView tvOk,
            @NonNull TextView tvPkDesc, @NonNull TextView tvPkObject, @NonNull TextView tvPkTime,
            @NonNull TextView tvRoomId, @NonNull TextView tvRoomTitle, @NonNull TextView tvTitle) {
        this.rootView = rootView;
        this.edtDesc = edtDesc;
        this.edtTime = edtTime;
        this.ivAddPkRoom = ivAddPkRoom;
        this.ivAvatar = ivAvatar;
        this.ivDelPkRoom = ivDelPkRoom;
        this.ivHelp = ivHelp;
        this.llPkRoom = llPkRoom;
        this.rbMin10 = rbMin10;
        this.rbMin20 = rbMin20;
        this.rbMin30 = rbMin30;
        this.rg = rg;
        this.tvOk = tvOk;
        this.tvPkDesc = tvPkDesc;
        this.tvPkObject = tvPkObject;
        this.tvPkTime = tvPkTime;
        this.tvRoomId = tvRoomId;
        this.tvRoomTitle = tvRoomTitle;
        this.tvTitle = tvTitle;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        // The return type is narrowed from View to FrameLayout, so callers get the concrete root
        // type without a cast.
        return rootView;
    }

    @NonNull
    public static ActivityRoomPkCreateBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent and attachToParent false, so the new tree is returned detached and
        // its root layout params are not built from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityRoomPkCreateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The inflater is never asked to attach, even when attachToParent is true; the parent is
        // passed only so root layout params can be built, and addView does the attaching. If
        // attachToParent is true, parent must not be null, or addView throws a
        // NullPointerException.
        View root = inflater.inflate(R.layout.activity_room_pk_create, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // Binding runs after any attach, so a missing view is reported after the root has already
        // been added to the parent.
        return bind(root);
    }

    @NonNull
    public static ActivityRoomPkCreateBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is missing.
        int id;
        // Each lookup stores its id before calling findViewById, so a break leaves the id of the
        // failing view behind. For example, if iv_help is absent, the five lookups before it
        // succeed, id holds R.id.iv_help, and control jumps to the error below.
        missingId: {
            id = R.id.edit_desc;
            // findViewById searches the root and its descendants. A view that has the right id but
            // a different class fails on the cast with a ClassCastException, not with the
            // missing-view error.
            EditText edtDesc = (EditText) rootView.findViewById(id);
            if (edtDesc == null) {
                break missingId;
            }

            id = R.id.edit_time;
            EditText edtTime = (EditText) rootView.findViewById(id);
            if (edtTime == null) {
                break missingId;
            }

            id = R.id.iv_add_pk_room;
            ImageView ivAddPkRoom = (ImageView) rootView.findViewById(id);
            if (ivAddPkRoom == null) {
                break missingId;
            }

            id = R.id.iv_avatar;
            CircleImageView ivAvatar = (CircleImageView) rootView.findViewById(id);
            if (ivAvatar == null) {
                break missingId;
            }

            id = R.id.iv_del_pk_room;
            ImageView ivDelPkRoom = (ImageView) rootView.findViewById(id);
            if (ivDelPkRoom == null) {
                break missingId;
            }

            id = R.id.iv_help;
            ImageView ivHelp = (ImageView) rootView.findViewById(id);
            if (ivHelp == null) {
                break missingId;
            }

            id = R.id.ll_pk_room;
            LinearLayout llPkRoom = (LinearLayout) rootView.findViewById(id);
            if (llPkRoom == null) {
                break missingId;
            }

            id = R.id.rb_min_10;
            RadioButton rbMin10 = (RadioButton) rootView.findViewById(id);
            if (rbMin10 == null) {
                break missingId;
            }

            id = R.id.rb_min_20;
            RadioButton rbMin20 = (RadioButton) rootView.findViewById(id);
            if (rbMin20 == null) {
                break missingId;
            }

            id = R.id.rb_min_30;
            RadioButton rbMin30 = (RadioButton) rootView.findViewById(id);
            if (rbMin30 == null) {
                break missingId;
            }

            id = R.id.rg;
            RadioGroup rg = (RadioGroup) rootView.findViewById(id);
            if (rg == null) {
                break missingId;
            }

            id = R.id.tv_ok;
            TextView tvOk = (TextView) rootView.findViewById(id);
            if (tvOk == null) {
                break missingId;
            }

            id = R.id.tv_pk_desc;
            TextView tvPkDesc = (TextView) rootView.findViewById(id);
            if (tvPkDesc == null) {
                break missingId;
            }

            id = R.id.tv_pk_object;
            TextView tvPkObject = (TextView) rootView.findViewById(id);
            if (tvPkObject == null) {
                break missingId;
            }

            id = R.id.tv_pk_time;
            TextView tvPkTime = (TextView) rootView.findViewById(id);
            if (tvPkTime == null) {
                break missingId;
            }

            id = R.id.tv_room_id;
            TextView tvRoomId = (TextView) rootView.findViewById(id);
            if (tvRoomId == null) {
                break missingId;
            }

            id = R.id.tv_room_title;
            TextView tvRoomTitle = (TextView) rootView.findViewById(id);
            if (tvRoomTitle == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView tvTitle = (TextView) rootView.findViewById(id);
            if (tvTitle == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded. Casting the root means bind accepts only a
            // FrameLayout root.
            return new ActivityRoomPkCreateBinding((FrameLayout) rootView, edtDesc, edtTime,
                    ivAddPkRoom, ivAvatar, ivDelPkRoom, ivHelp, llPkRoom, rbMin10, rbMin20, rbMin30,
                    rg, tvOk, tvPkDesc, tvPkObject, tvPkTime, tvRoomId, tvRoomTitle, tvTitle);
        }
        // getResourceName turns the numeric id into its full resource name, so the message shows a
        // readable name instead of a raw integer.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
