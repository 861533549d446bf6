package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for layout_cp_card: the two avatars and nicks of a CP pair, level, duration and declaration, and the action views that share one click handler.
 */
public abstract class CpCardBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.Button btnBind;

  @NonNull
  public final android.widget.FrameLayout flMenu;

  @NonNull
  public final android.widget.ImageView ivCpHeart;

  @NonNull
  public final android.widget.ImageView ivCpAction;

  @NonNull
  public final android.widget.ImageView ivMore;

  @NonNull
  public final android.widget.TextView tvCpAction;

  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView avatarOne;

  @NonNull
  public final com.pelmebex.moshen.common.widget.CircleImageView avatarTwo;

  @NonNull
  public final android.widget.TextView tvCpEmptyTip;

  @NonNull
  public final android.widget.TextView tvCpDuration;

  @NonNull
  public final android.widget.TextView tvDeclaration;

  @NonNull
  public final android.widget.TextView tvCpLevel;

  @NonNull
  public final android.widget.TextView tvSecondNick;

  @NonNull
  public final android.widget.TextView tvDisplayNick;

  @NonNull
  public final android.widget.TextView tvNickAction;

  @Bindable
  protected com.pelmebex.core.relation.cp.CpRelation mCpRelation;

  @Bindable
  protected com.pelmebex.core.relation.cp.CpInvitePageEntity mInvitePage;

  @Bindable
  protected android.view.View.OnClickListener mClickHandler;

  protected CpCardBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.Button btnBind,
      android.widget.FrameLayout flMenu,
      android.widget.ImageView ivCpHeart,
      android.widget.ImageView ivCpAction,
      android.widget.ImageView ivMore,
      android.widget.TextView tvCpAction,
      com.pelmebex.moshen.common.widget.CircleImageView avatarOne,
      com.pelmebex.moshen.common.widget.CircleImageView avatarTwo,
      android.widget.TextView tvCpEmptyTip,
      android.widget.TextView tvCpDuration,
      android.widget.TextView tvDeclaration,
      android.widget.TextView tvCpLevel,
      android.widget.TextView tvSecondNick,
      android.widget.TextView tvDisplayNick,
      android.widget.TextView tvNickAction) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnBind = btnBind;
    this.flMenu = flMenu;
    this.ivCpHeart = ivCpHeart;
    this.ivCpAction = ivCpAction;
    this.ivMore = ivMore;
    this.tvCpAction = tvCpAction;
    this.avatarOne = avatarOne;
    this.avatarTwo = avatarTwo;
    this.tvCpEmptyTip = tvCpEmptyTip;
    this.tvCpDuration = tvCpDuration;
    this.tvDeclaration = tvDeclaration;
    this.tvCpLevel = tvCpLevel;
    this.tvSecondNick = tvSecondNick;
    this.tvDisplayNick = tvDisplayNick;
    this.tvNickAction = tvNickAction;
  }

  public abstract void setCpRelation(@Nullable com.pelmebex.core.relation.cp.CpRelation cpRelation);

  public abstract void setCpi(@Nullable com.pelmebex.core.relation.cp.CpInvitePageEntity cpi);

  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

  @Nullable
  public com.pelmebex.core.relation.cp.CpRelation getCpRelation() {
    return mCpRelation;
  }

  @Nullable
  public com.pelmebex.core.relation.cp.CpInvitePageEntity getCpi() {
    return mInvitePage;
  }

  @Nullable
  public android.view.View.OnClickListener getClick() {
    return mClickHandler;
  }

}
