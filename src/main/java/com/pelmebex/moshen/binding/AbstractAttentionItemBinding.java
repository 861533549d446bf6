/*
 * Holds direct references to one attention row's four views and to its bound AttentionInfo. A
 * concrete subclass supplies setAttentionInfo and writes the info into the views. The view fields
 * are final, so they are fixed when the binding is built.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for item_home_attention: the avatar or the placeholder, the action text and the nick of one attention entry.
 */
public abstract class AbstractAttentionItemBinding extends ViewDataBinding {
  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView avatarImage;

  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView placeholderImage;

  @NonNull
  public final android.widget.TextView actionText;

  @NonNull
  public final android.widget.TextView nickText;

  @Bindable
  protected com.pelmebex.core.user.bean.AttentionInfo mAttentionInfo;

  /**
   * The views arrive already resolved from the layout, and this constructor only stores them after
   * passing the binding state to ViewDataBinding.
   */
  protected AbstractAttentionItemBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelmebex.moshen.common.widget.CircleImageView avatarImage,
      com.pelmebex.moshen.common.widget.CircleImageView placeholderImage,
      android.widget.TextView actionText,
      android.widget.TextView nickText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.avatarImage = avatarImage;
    this.placeholderImage = placeholderImage;
    this.actionText = actionText;
    this.nickText = nickText;
  }

  public abstract void setAttentionInfo(@Nullable com.pelmebex.core.user.bean.AttentionInfo attentionInfo);

}
