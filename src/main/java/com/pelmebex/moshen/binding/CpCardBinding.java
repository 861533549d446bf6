/*
 * Holds the fixed view references of a CP card layout and three bindable variables: a relation, an
 * invite page entity and a click listener. Views are handed to the constructor once and never
 * change. The variables are written only through abstract setters that a concrete subclass
 * implements. The getters return whatever those setters stored, or null before any call. Turning
 * the variables into view content is left entirely to the subclass.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for layout_cp_card: the two avatars and nicks of a CP pair, level, duration and declaration, the action views that share one click handler, and the identity, message, invite and unbind views the card view drives.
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

  @NonNull
  public final android.widget.TextView tvUnbind;

  @NonNull
  public final android.widget.ImageView ivUnbind;

  @NonNull
  public final android.widget.TextView tvIdentity;

  @NonNull
  public final android.widget.TextView tvName;

  @NonNull
  public final android.widget.TextView tvData;

  @NonNull
  public final android.view.View groupCpMessage;

  @NonNull
  public final android.widget.ImageView ivIdentity;

  @NonNull
  public final android.widget.TextView btnUnbinding;

  @NonNull
  public final android.view.View tip;

  @NonNull
  public final android.widget.TextView tvCpMessage;

  @NonNull
  public final android.widget.TextView tvInvite;

  @NonNull
  public final android.widget.ImageView ivArrow;

  @NonNull
  public final android.widget.ImageView ivIcon;

  @NonNull
  public final android.widget.TextView tvTip;

  @NonNull
  public final android.widget.TextView btnUnbind;

  /**
   * Read back by getCpRelation. It is null until a subclass stores a value here from
   * setCpRelation.
   */
  @Bindable
  protected com.pelmebex.core.relation.cp.CpRelation mCpRelation;

  /**
   * The setter and getter call this value Cpi (setCpi, getCpi), while the field keeps the name
   * mInvitePage.
   */
  @Bindable
  protected com.pelmebex.core.relation.cp.CpInvitePageEntity mInvitePage;

  /**
   * Exposed as setClick and getClick rather than under the field's own name.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickHandler;

  /**
   * The three leading arguments go to ViewDataBinding, and the views follow in a fixed order. Many
   * neighbouring parameters share a type (TextView, ImageView), so a caller that passes two of
   * them in swapped order still compiles but binds the wrong views.
   */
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
      android.widget.TextView tvNickAction,
      android.widget.TextView tvUnbind,
      android.widget.ImageView ivUnbind,
      android.widget.TextView tvIdentity,
      android.widget.TextView tvName,
      android.widget.TextView tvData,
      android.view.View groupCpMessage,
      android.widget.ImageView ivIdentity,
      android.widget.TextView btnUnbinding,
      android.view.View tip,
      android.widget.TextView tvCpMessage,
      android.widget.TextView tvInvite,
      android.widget.ImageView ivArrow,
      android.widget.ImageView ivIcon,
      android.widget.TextView tvTip,
      android.widget.TextView btnUnbind) {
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
    this.tvUnbind = tvUnbind;
    this.ivUnbind = ivUnbind;
    this.tvIdentity = tvIdentity;
    this.tvName = tvName;
    this.tvData = tvData;
    this.groupCpMessage = groupCpMessage;
    this.ivIdentity = ivIdentity;
    this.btnUnbinding = btnUnbinding;
    this.tip = tip;
    this.tvCpMessage = tvCpMessage;
    this.tvInvite = tvInvite;
    this.ivArrow = ivArrow;
    this.ivIcon = ivIcon;
    this.tvTip = tvTip;
    this.btnUnbind = btnUnbind;
  }

  /**
   * A subclass must store the argument in mCpRelation for getCpRelation to return it.
   */
  public abstract void setCpRelation(@Nullable com.pelmebex.core.relation.cp.CpRelation cpRelation);

  /**
   * A subclass must store the argument in mInvitePage for getCpi to return it.
   */
  public abstract void setCpi(@Nullable com.pelmebex.core.relation.cp.CpInvitePageEntity cpi);

  /**
   * A subclass must store the argument in mClickHandler for getClick to return it.
   */
  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

  /**
   * Returns the field directly, with no copy and no null check. It is null before any value is
   * stored.
   */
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
