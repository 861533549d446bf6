/*
 * Links RecommendCardFragment's refreshRecyclerView field to the view in the given layout, and
 * clears it again on unbind.
 */
package com.pelmebex.moshen.avroom.recommendcard;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.list.RefreshRecyclerView;

public class RecommendCardFragment_ViewBinding implements Unbinder {
    private RecommendCardFragment target;

    @UiThread
    public RecommendCardFragment_ViewBinding(RecommendCardFragment target, View source) {
        this.target = target;

        // The view is required; a missing id or a view that is not a RefreshRecyclerView fails
        // here, and the field name appears in the error.
        target.refreshRecyclerView = Utils.findRequiredViewAsType(source, R.id.refresh_recycler_view, "field 'refreshRecyclerView'", RefreshRecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecommendCardFragment target = this.target;
        // Calling unbind a second time throws, since the first call set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.refreshRecyclerView = null;
    }
}
