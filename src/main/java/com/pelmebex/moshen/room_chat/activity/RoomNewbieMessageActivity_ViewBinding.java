/*
 * Binds the root-view click of RoomNewbieMessageActivity for ButterKnife. The activity wires its
 * refresh and send buttons itself, so only this one listener is installed here and later removed.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class RoomNewbieMessageActivity_ViewBinding implements Unbinder {
    private RoomNewbieMessageActivity target;

    private View rootView;

    @UiThread
    public RoomNewbieMessageActivity_ViewBinding(final RoomNewbieMessageActivity target, View source) {
        this.target = target;

        View view;
        // Both layouts chosen in onCreate need a root_view, or this lookup throws during bind.
        view = Utils.findRequiredView(source, R.id.root_view, "method 'onViewClicked'");
        rootView = view;
        // Debounced so rapid taps call onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        RoomNewbieMessageActivity target = this.target;
        // Calling unbind a second time throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;


        rootView.setOnClickListener(null);
        rootView = null;
    }
}
