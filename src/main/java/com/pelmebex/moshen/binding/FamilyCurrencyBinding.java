/*
 * Abstract data-binding base that holds the seven layout views as final fields and one bindable
 * click listener. A subclass supplies the view arguments to the constructor and implements
 * setClickListener, which decides how mClickListener reaches the views during its binding pass.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_team_weekly_bill_search: back, clear and search clicks go to one listener; the search input filters the refreshable list.
 */
public abstract class FamilyCurrencyBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.ImageView backButton;

  @NonNull
  public final android.widget.ImageView clearButton;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView recyclerView;

  @NonNull
  public final android.widget.EditText searchInput;

  @NonNull
  public final android.widget.ImageView searchIcon;

  @NonNull
  public final com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout;

  @NonNull
  public final android.widget.TextView searchButton;

  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  protected FamilyCurrencyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.ImageView backButton,
      android.widget.ImageView clearButton,
      androidx.recyclerview.widget.RecyclerView recyclerView,
      android.widget.EditText searchInput,
      android.widget.ImageView searchIcon,
      com.scwang.smartrefresh.layout.SmartRefreshLayout refreshLayout,
      android.widget.TextView searchButton) {
    // _localFieldCount tells ViewDataBinding how many observable fields the subclass tracks.
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.clearButton = clearButton;
    this.recyclerView = recyclerView;
    this.searchInput = searchInput;
    this.searchIcon = searchIcon;
    this.refreshLayout = refreshLayout;
    this.searchButton = searchButton;
  }

  /**
   * Declared abstract here, so each concrete binding chooses which views receive the listener and
   * when.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener clickListener);

}
