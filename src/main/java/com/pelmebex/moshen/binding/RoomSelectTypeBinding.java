/*
 * Wraps the dialog_single_room_select_type layout in a typed holder with a FrameLayout root, three
 * image buttons, a blur view and a title text. inflate builds the view tree and delegates to bind.
 * bind finds each child by id in a fixed order and throws a NullPointerException naming the first
 * id that is absent.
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
import androidx.viewbinding.ViewBinding;

import com.github.mmin18.widget.RealtimeBlurView;
import com.pelmebex.moshen.R;

public final class RoomSelectTypeBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    /**
     * The field names differ from the layout ids: btnRule is iv_help, btnCreate is iv_invite,
     * btnMatch is iv_random, blurView is realtime_blur_view and titleText is tv_title.
     */
    @NonNull
    public final ImageView btnRule;

    @NonNull
    public final ImageView btnCreate;

    @NonNull
    public final ImageView btnMatch;

    @NonNull
    public final RealtimeBlurView blurView;

    @NonNull
    public final TextView titleText;

    private RoomSelectTypeBinding(@NonNull FrameLayout rootView,
        @NonNull ImageView btnRule,
        @NonNull ImageView btnCreate,
        @NonNull ImageView btnMatch,
        @NonNull RealtimeBlurView blurView,
        @NonNull TextView titleText) {
        this.rootView = rootView;
        this.btnRule = btnRule;
        this.btnCreate = btnCreate;
        this.btnMatch = btnMatch;
        this.blurView = blurView;
        this.titleText = titleText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static RoomSelectTypeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static RoomSelectTypeBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachment off and added manually when requested, so a null parent with
        // attachToParent true fails in addView.
        View root = inflater.inflate(R.layout.dialog_single_room_select_type, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoomSelectTypeBinding bind(@NonNull View rootView) {
        int id;
        // The lookups run in the order iv_help, iv_invite, iv_random, realtime_blur_view,
        // tv_title. id always holds the id most recently tried, so a break reports the first
        // missing one.
        missingId: {
            id = R.id.iv_help;
            ImageView btnRule = (ImageView) rootView.findViewById(id);
            if (btnRule == null) {
                break missingId;
            }

            id = R.id.iv_invite;
            ImageView btnCreate = (ImageView) rootView.findViewById(id);
            if (btnCreate == null) {
                break missingId;
            }

            id = R.id.iv_random;
            ImageView btnMatch = (ImageView) rootView.findViewById(id);
            if (btnMatch == null) {
                break missingId;
            }

            id = R.id.realtime_blur_view;
            RealtimeBlurView blurView = (RealtimeBlurView) rootView.findViewById(id);
            if (blurView == null) {
                break missingId;
            }

            id = R.id.tv_title;
            TextView titleText = (TextView) rootView.findViewById(id);
            if (titleText == null) {
                break missingId;
            }

            // The root is cast to FrameLayout, so a layout with a different root type throws
            // ClassCastException here.
            return new RoomSelectTypeBinding((FrameLayout) rootView, btnRule, btnCreate,
                btnMatch, blurView, titleText);
        }
        // The numeric id is resolved to its resource name so the exception message names the
        // missing view.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
