/*
 * ButterKnife binding for ClanIncomeFragment: the constructor finds recycler_view in the given
 * root and assigns it to the fragment's field, and unbind sets that field back to null.
 */
package com.pelmebex.moshen.module_hall.income;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class ClanIncomeFragment_ViewBinding implements Unbinder {
  private ClanIncomeFragment target;

  @UiThread
  public ClanIncomeFragment_ViewBinding(ClanIncomeFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails with an error naming the field if the view is missing or is not
    // a RecyclerView.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ClanIncomeFragment target = this.target;
    // A second unbind call throws here, because the first call cleared the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
  }
}
