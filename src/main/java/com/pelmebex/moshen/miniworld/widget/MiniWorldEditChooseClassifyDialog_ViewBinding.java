/*
 * Binds and releases the RecyclerView of MiniWorldEditChooseClassifyDialog under ButterKnife's
 * Unbinder contract.
 */
package com.pelmebex.moshen.miniworld.widget;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class MiniWorldEditChooseClassifyDialog_ViewBinding implements Unbinder {
    private MiniWorldEditChooseClassifyDialog target;

    @UiThread
    public MiniWorldEditChooseClassifyDialog_ViewBinding(MiniWorldEditChooseClassifyDialog target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the layout lacks this id or the view has another
        // type.
        target.recyclerViewClassify = Utils.findRequiredViewAsType(source, R.id.recycler_view_classify, "field 'recyclerViewClassify'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MiniWorldEditChooseClassifyDialog target = this.target;
        // unbind works once; a second call throws because target was already cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerViewClassify = null;
    }
}
