/*
 * Butter Knife binding for PatriarchModeDialog: it finds the tv_set_pm text and the iv_close image
 * in the dialog's root view, stores them in the dialog's fields and sends clicks on both to
 * onViewClicked through debouncing listeners, so one handler must branch on the view. unbind
 * clears the fields and detaches the listeners; it may run only once, because a second call finds
 * target null and throws.
 */
package com.pelmebex.moshen.ui.patriarch;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class PatriarchModeDialog_ViewBinding implements Unbinder {
  private PatriarchModeDialog target;

  /**
   * Views kept so unbind can remove their click listeners after the target's fields are cleared.
   */
  private View tvSetPmView;
  private View ivCloseView;

  @UiThread
  public PatriarchModeDialog_ViewBinding(PatriarchModeDialog target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing from source, so the dialog layout must contain
    // both ids.
    view = Utils.findRequiredView(source, R.id.tv_set_pm, "field 'tvSetPm' and method 'onViewClicked'");
    target.tvSetPm = Utils.castView(view, R.id.tv_set_pm, "field 'tvSetPm'", TextView.class);
    tvSetPmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_close, "field 'ivClose' and method 'onViewClicked'");
    target.ivClose = Utils.castView(view, R.id.iv_close, "field 'ivClose'", ImageView.class);
    ivCloseView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PatriarchModeDialog target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvSetPm = null;
    target.ivClose = null;

    tvSetPmView.setOnClickListener(null);
    tvSetPmView = null;
    ivCloseView.setOnClickListener(null);
    ivCloseView = null;
  }
}
