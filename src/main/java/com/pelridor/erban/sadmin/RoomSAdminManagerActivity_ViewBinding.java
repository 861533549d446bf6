/*
 * Connects RoomSAdminManagerActivity's bound fields to views in its layout and forwards clicks on
 * four of them to onViewClicked. The constructor looks up each view by id, casts it to the field's
 * type and installs a debouncing click listener. The private view fields keep those four views so
 * that unbind can detach their listeners. unbind reverses this work and may run only once per
 * binding.
 */
package com.pelridor.erban.sadmin;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.pelmebex.moshen.common.widget.TutuSwitchView;
import com.pelmebex.moshen.R;

public class RoomSAdminManagerActivity_ViewBinding implements Unbinder {
    /**
     * Cleared in unbind; a null value marks the binding as already released.
     */
    private RoomSAdminManagerActivity target;
    /**
     * Kept only so unbind can remove the listener from this view.
     */
    private View viewHideRoom;
    private View viewRemoveRoomLimit;
    private View viewCloseRoom;
    private View viewBlackList;

    @UiThread
    public RoomSAdminManagerActivity_ViewBinding(final RoomSAdminManagerActivity target, View source) {
        this.target = target;

        View view;
        // The hide-room label and switch are bound as fields only; taps on that row are caught by
        // view_click_hide_room below.
        target.stvOpHideRoom = Utils.findRequiredViewAsType(source, R.id.stv_op_hide_room, "field 'stvOpHideRoom'", SuperTextView.class);
        target.switchHideRoom = Utils.findRequiredViewAsType(source, R.id.switch_hide_room, "field 'switchHideRoom'", TutuSwitchView.class);
        // Each lookup fails at bind time if the id is missing from the layout, and the description
        // string names the field and method in that error.
        view = Utils.findRequiredView(source, R.id.stv_op_black_list, "field 'stvOpBlackList' and method 'onViewClicked'");
        target.stvOpBlackList = Utils.castView(view, R.id.stv_op_black_list, "field 'stvOpBlackList'", SuperTextView.class);
        viewBlackList = view;
        // DebouncingOnClickListener drops a click that follows another too quickly, so a double
        // tap does not start an action twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_op_remove_room_limit, "field 'stvOpRemoveRoomLimit' and method 'onViewClicked'");
        target.stvOpRemoveRoomLimit = Utils.castView(view, R.id.stv_op_remove_room_limit, "field 'stvOpRemoveRoomLimit'", SuperTextView.class);
        viewRemoveRoomLimit = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.stv_op_close_room, "field 'stvOpCloseRoom' and method 'onViewClicked'");
        target.stvOpCloseRoom = Utils.castView(view, R.id.stv_op_close_room, "field 'stvOpCloseRoom'", SuperTextView.class);
        viewCloseRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.view_click_hide_room, "field 'viewClickHideRoom' and method 'onViewClicked'");
        // Stored as a plain View, so no cast is needed.
        target.viewClickHideRoom = view;
        viewHideRoom = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onViewClicked(v);
            }
        });
    }

    @CallSuper
    @Override
    public void unbind() {
        RoomSAdminManagerActivity target = this.target;
        // A second unbind throws instead of silently succeeding.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.stvOpHideRoom = null;
            target.switchHideRoom = null;
            target.stvOpBlackList = null;
            target.stvOpRemoveRoomLimit = null;
            target.stvOpCloseRoom = null;
            target.viewClickHideRoom = null;
            // Removing the listeners stops these views from calling into the activity once its
            // bindings are cleared.
            viewBlackList.setOnClickListener(null);
            viewBlackList = null;
            viewRemoveRoomLimit.setOnClickListener(null);
            viewRemoveRoomLimit = null;
            viewCloseRoom.setOnClickListener(null);
            viewCloseRoom = null;
            viewHideRoom.setOnClickListener(null);
            viewHideRoom = null;
        }
    }
}
