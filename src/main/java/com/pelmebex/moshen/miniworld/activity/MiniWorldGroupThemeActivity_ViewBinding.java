/*
 * Butter Knife binding for MiniWorldGroupThemeActivity: the constructor copies the input, counter
 * and save views into the activity's fields and routes taps on save and random to save() and
 * random() through debouncing listeners. unbind() clears those fields and listeners.
 */
package com.pelmebex.moshen.miniworld.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class MiniWorldGroupThemeActivity_ViewBinding implements Unbinder {
  private MiniWorldGroupThemeActivity target;
  /**
   * Clicked views are kept here so unbind can detach their listeners.
   */
  private View viewSave;
  private View viewRandom;

  @UiThread
  public MiniWorldGroupThemeActivity_ViewBinding(final MiniWorldGroupThemeActivity target,
      View source) {
    this.target = target;

    View view;
    target.etInput = Utils.findRequiredViewAsType(source, R.id.et_theme_input, "field 'etInput'", EditText.class);
    target.tvCount = Utils.findRequiredViewAsType(source, R.id.tv_theme_count, "field 'tvCount'", TextView.class);
    // One lookup serves both the tvThemeSave field and the save click target.
    view = Utils.findRequiredView(source, R.id.tv_theme_save, "field 'tvThemeSave' and method 'save'");
    target.tvThemeSave = Utils.castView(view, R.id.tv_theme_save, "field 'tvThemeSave'", TextView.class);
    viewSave = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.save();
      }
    });
    // The random button is only a click target and gets no field.
    view = Utils.findRequiredView(source, R.id.tv_theme_random, "method 'random'");
    viewRandom = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.random();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MiniWorldGroupThemeActivity target = this.target;
    // A second unbind call throws instead of running twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etInput = null;
    target.tvCount = null;
    target.tvThemeSave = null;

    // Removing listeners drops the anonymous classes that hold the activity.
    viewSave.setOnClickListener(null);
    viewSave = null;
    viewRandom.setOnClickListener(null);
    viewRandom = null;
  }
}
