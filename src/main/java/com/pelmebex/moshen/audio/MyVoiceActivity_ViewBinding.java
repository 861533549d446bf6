/*
 * Finds the view with id list in the given root and stores it in the activity's recyclerView
 * field. unbind drops the activity reference and nulls that field, and works only once.
 */
package com.pelmebex.moshen.audio;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class MyVoiceActivity_ViewBinding implements Unbinder {
    private MyVoiceActivity target;

    @UiThread
    public MyVoiceActivity_ViewBinding(MyVoiceActivity activity, View view) {
        this.target = activity;
        activity.recyclerView = Utils.findRequiredViewAsType(view, R.id.list, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyVoiceActivity activity = this.target;
        // A second unbind finds target already null and throws instead of clearing twice.
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        activity.recyclerView = null;
    }
}
