/*
 * Holds the views of the friend search screen in the public chat hall: back, clear and scan icons,
 * a cancel label, the search input and the result list. The static inflate methods use the data
 * binding library to inflate the layout and return the concrete subclass, which holds any binding
 * logic.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class PublicChatHallSearchFriendsBinding extends ViewDataBinding {
  @NonNull
  public final ImageView backIcon;

  @NonNull
  public final ImageView clearIcon;

  @NonNull
  public final TextView cancelText;

  @NonNull
  public final RecyclerView friendList;

  @NonNull
  public final EditText searchInput;

  @NonNull
  public final ImageView scanIcon;

  /**
   * The parameter order differs from the field order; for example, cancelText comes last here but
   * third among the fields.
   */
  protected PublicChatHallSearchFriendsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView backIcon, ImageView clearIcon, RecyclerView friendList,
      EditText searchInput, ImageView scanIcon, TextView cancelText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.backIcon = backIcon;
    this.clearIcon = clearIcon;
    this.friendList = friendList;
    this.searchInput = searchInput;
    this.scanIcon = scanIcon;
    this.cancelText = cancelText;
  }

  @NonNull
  public static PublicChatHallSearchFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application's default binding component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PublicChatHallSearchFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToRoot false, so the caller attaches the returned root.
    return ViewDataBinding.<PublicChatHallSearchFriendsBinding>inflateInternal(inflater, R.layout.activity_public_chat_hall_search_friends, null, false, component);
  }
}
