/*
 * Holds typed references to the views of the add-team-member search layout, so callers reach them
 * as fields instead of looking them up by id. The static inflate methods get the default binding
 * component and pass it to the data binding library's inflateInternal, which inflates the layout
 * and returns a concrete subclass. That subclass supplies setClickListener and the binding logic.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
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

public abstract class AddTeamMemberSearchListBinding extends ViewDataBinding {
  @NonNull
  public final View backgroundView;

  @NonNull
  public final ImageView clearImage;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView emptyText;

  @NonNull
  public final ImageView searchIcon;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final Button submitButton;

  @NonNull
  public final RecyclerView resultList;

  @Bindable
  protected View.OnClickListener clickListener;

  /**
   * Only stores the views it is given. The parameter order differs from the field declaration
   * order, so callers must follow this parameter list, not the fields.
   */
  protected AddTeamMemberSearchListBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button submitButton, View backgroundView, ImageView clearImage,
      ImageView searchIcon, RecyclerView resultList, EditText searchInput, ImageView closeIcon,
      TextView emptyText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.submitButton = submitButton;
    this.backgroundView = backgroundView;
    this.clearImage = clearImage;
    this.searchIcon = searchIcon;
    this.resultList = resultList;
    this.searchInput = searchInput;
    this.closeIcon = closeIcon;
    this.emptyText = emptyText;
  }

  public abstract void setClickListener(@Nullable View.OnClickListener clickListener);

  @NonNull
  public static AddTeamMemberSearchListBinding inflate(@NonNull LayoutInflater inflater) {
    // The default component is whatever the application installed through DataBindingUtil, or null
    // if it installed none.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static AddTeamMemberSearchListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the root comes back detached and the
    // caller must add it to a container.
    return ViewDataBinding.<AddTeamMemberSearchListBinding>inflateInternal(inflater, R.layout.activity_add_team_member_search_list, null, false, component);
  }
}
