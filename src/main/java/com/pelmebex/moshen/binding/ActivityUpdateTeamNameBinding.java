/*
 * Holds the team name screen's input, coordinator and title bar as final fields, given once by a
 * concrete subclass through the constructor.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_update_team_name: the team name input under a title bar.
 */
public abstract class ActivityUpdateTeamNameBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText nameInput;

  @NonNull
  public final androidx.coordinatorlayout.widget.CoordinatorLayout coordinator;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  protected ActivityUpdateTeamNameBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText nameInput,
      androidx.coordinatorlayout.widget.CoordinatorLayout coordinator,
      com.pelmebex.moshen.base.TitleBar titleBar) {
    // _localFieldCount goes straight to ViewDataBinding, which uses it as the number of observable
    // fields the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.nameInput = nameInput;
    this.coordinator = coordinator;
    this.titleBar = titleBar;
  }

}
