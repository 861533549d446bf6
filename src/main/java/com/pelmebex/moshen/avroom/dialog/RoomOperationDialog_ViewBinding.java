/*
 * Binds RoomOperationDialog's rvOPtList field to the RecyclerView with id rv_opt_list; the lookup
 * fails with the quoted description if the view is missing or of another type. unbind clears that
 * field and throws if called twice.
 */
package com.pelmebex.moshen.avroom.dialog;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class RoomOperationDialog_ViewBinding implements Unbinder {
  private RoomOperationDialog target;

  @UiThread
  public RoomOperationDialog_ViewBinding(RoomOperationDialog target, View source) {
    this.target = target;

    target.rvOPtList = Utils.findRequiredViewAsType(source, R.id.rv_opt_list, "field 'rvOPtList'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RoomOperationDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first marks the binding as released, so a repeated unbind hits the check
    // above.
    this.target = null;

    target.rvOPtList = null;
  }
}
