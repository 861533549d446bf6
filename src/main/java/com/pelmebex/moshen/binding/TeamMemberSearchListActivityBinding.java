/*
 * Six view references for the activity_team_member_search_list layout: back, search and clear
 * images, a result list, a text input and a cancel text. Each inflate overload builds a concrete
 * instance through inflateInternal, which fills these fields once.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

/**
 * Abstract binding for the team member search screen; a subclass supplies setOnClickListener and the
 * handling of clickHandler.
 */
public abstract class TeamMemberSearchListActivityBinding extends ViewDataBinding {
  /**
   * The field is named clickHandler but its setter is setOnClickListener, so code using this
   * binding must call setOnClickListener to supply the listener.
   */
  @Bindable
  protected View.OnClickListener clickHandler;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final RecyclerView resultList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView clearButton;

  @NonNull
  public final TextView cancelText;

  /**
   * Three parameters are ImageViews (back, search, clear), so their positions must match the
   * subclass call exactly, or the fields get each other's views without any compile error.
   */
  protected TeamMemberSearchListActivityBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backButton, ImageView searchButton, RecyclerView resultList,
      EditText searchInput, ImageView clearButton, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backButton = backButton;
    this.searchButton = searchButton;
    this.resultList = resultList;
    this.searchInput = searchInput;
    this.clearButton = clearButton;
    this.cancelText = cancelText;
  }

  public abstract void setOnClickListener(@Nullable View.OnClickListener clickHandler);

  @NonNull
  public static TeamMemberSearchListActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static TeamMemberSearchListActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and attachToRoot false return a detached root that the caller must attach.
    return ViewDataBinding.<TeamMemberSearchListActivityBinding>inflateInternal(inflater, R.layout.activity_team_member_search_list, null, false, component);
  }
}
