/*
 * Gives the add-team-member screen typed access to its title bar, hint text, refreshable member
 * list, divider, member layout and add button. It also holds one bindable click listener whose
 * setter a concrete subclass provides.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_add_team_member: the member count line, the refreshable member list and the add button.
 */
public abstract class ActivityAddTeamMemberBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button addButton;

  @NonNull
  public final android.view.View diver;

  @NonNull
  public final android.widget.LinearLayout memberLayout;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView memberList;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  /**
   * This is the app's own TitleBar, so callers set its title and actions through this field.
   */
  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final android.widget.TextView hintText;

  /**
   * Bindable click listener. This class applies it to no view; the subclass's bindings decide
   * which views receive it.
   */
  @Bindable
  protected android.view.View.OnClickListener mListener;

  /**
   * The views are stored as given, so the subclass must pass them in this parameter order.
   */
  protected ActivityAddTeamMemberBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button addButton,
      android.view.View diver,
      android.widget.LinearLayout memberLayout,
      androidx.recyclerview.widget.RecyclerView memberList,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      com.pelmebex.moshen.base.TitleBar titleBar,
      android.widget.TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addButton = addButton;
    this.diver = diver;
    this.memberLayout = memberLayout;
    this.memberList = memberList;
    this.refreshLayout = refreshLayout;
    this.titleBar = titleBar;
    this.hintText = hintText;
  }

  public abstract void setListener(@Nullable android.view.View.OnClickListener listener);

}
