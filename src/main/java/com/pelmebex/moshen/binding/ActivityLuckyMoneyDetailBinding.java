/*
 * Abstract data binding for the lucky money detail layout. It holds the title bar, the sender's
 * avatar and name, the greeting, the own-share row with its amount and money name, the not-opened
 * and subtitle texts, and the member list as public final fields. No variables or setters are
 * declared, so callers fill and show these views directly.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_lucky_money_detail: the sender, the greeting, the own share and the list of members who opened the lucky money.
 */
public abstract class ActivityLuckyMoneyDetailBinding extends ViewDataBinding {
  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  @NonNull
  public final android.widget.ImageView ivAvatar;

  @NonNull
  public final android.widget.TextView tvNick;

  @NonNull
  public final android.widget.TextView tvMessage;

  @NonNull
  public final android.widget.LinearLayout llMyAmount;

  @NonNull
  public final android.widget.TextView tvMyAmount;

  @NonNull
  public final android.widget.TextView tvMyMoneyName;

  @NonNull
  public final android.widget.TextView tvNotOpened;

  @NonNull
  public final android.widget.TextView tvSubTitle;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvMembers;

  /**
   * Each view argument is stored in the field of the same name. No adapter is set on rvMembers
   * here, so the caller must attach one before the list shows items.
   */
  protected ActivityLuckyMoneyDetailBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.pelmebex.moshen.base.TitleBar titleBar,
      android.widget.ImageView ivAvatar,
      android.widget.TextView tvNick,
      android.widget.TextView tvMessage,
      android.widget.LinearLayout llMyAmount,
      android.widget.TextView tvMyAmount,
      android.widget.TextView tvMyMoneyName,
      android.widget.TextView tvNotOpened,
      android.widget.TextView tvSubTitle,
      androidx.recyclerview.widget.RecyclerView rvMembers) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.ivAvatar = ivAvatar;
    this.tvNick = tvNick;
    this.tvMessage = tvMessage;
    this.llMyAmount = llMyAmount;
    this.tvMyAmount = tvMyAmount;
    this.tvMyMoneyName = tvMyMoneyName;
    this.tvNotOpened = tvNotOpened;
    this.tvSubTitle = tvSubTitle;
    this.rvMembers = rvMembers;
  }

}
