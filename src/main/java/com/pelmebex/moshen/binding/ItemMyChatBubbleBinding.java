/*
 * Declares the base binding for a chat bubble item, with final references to two ImageViews, a
 * SuperTextView for content and three TextViews for name, time and tip, all assigned once by the
 * protected constructor. A subclass supplies how the bubble data reaches these views. Both inflate
 * methods create the item detached from any parent, so the caller attaches getRoot() itself.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo;
import com.pelmebex.moshen.R;

/**
 * Binds R.layout.item_my_chat_bubble; its bindable variable is a ChatBubbleInfo held in
 * mBubbleInfo.
 */
public abstract class ItemMyChatBubbleBinding extends ViewDataBinding {

  @NonNull
  public final ImageView leftImage;

  @NonNull
  public final ImageView rightImage;

  @NonNull
  public final SuperTextView contentText;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final TextView timeText;

  @NonNull
  public final TextView tipText;

  @Bindable
  protected ChatBubbleInfo mBubbleInfo;

  protected ItemMyChatBubbleBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView leftImage, ImageView rightImage, SuperTextView contentText, TextView nameText,
      TextView timeText, TextView tipText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.leftImage = leftImage;
    this.rightImage = rightImage;
    this.contentText = contentText;
    this.nameText = nameText;
    this.timeText = timeText;
    this.tipText = tipText;
  }

  @NonNull
  public static ItemMyChatBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemMyChatBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses a null parent, so the item's root gets no layout parameters from its eventual container
    // at inflation time.
    return ViewDataBinding.<ItemMyChatBubbleBinding>inflateInternal(inflater, R.layout.item_my_chat_bubble, null, false, component);
  }
}
