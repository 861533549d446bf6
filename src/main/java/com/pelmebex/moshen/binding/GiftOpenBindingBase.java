/*
 * Collects the views of the box-opening screen as final fields: a count input, static images,
 * three SVGA animation views, the prize hint row and the cost, diamond and key labels. A subclass
 * hands in the views found in the inflated layout. It also implements setClick, which receives the
 * one View.OnClickListener that the layout wires to its clickable views. The listener is the only
 * bound variable. Everything else is reached through the public view fields.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_treasure_box_honour: the count input, the open and prize animations, the prize hints and the tagged views that share one click handler.
 */
public abstract class GiftOpenBindingBase extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etCount;

  @NonNull
  public final android.widget.ImageView ivBox;

  /**
   * Typed as SVGAImageView rather than a plain ImageView, like prizeAnimView and openAnimView, so
   * all three can play SVGA animations.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView ivOpen;

  @NonNull
  public final android.widget.ImageView ivPrize;

  @NonNull
  public final android.widget.ImageView ivOne;

  @NonNull
  public final android.widget.ImageView ivTen;

  @NonNull
  public final android.widget.ImageView ivBack;

  @NonNull
  public final android.widget.ImageView ivTop;

  @NonNull
  public final android.widget.LinearLayout llPrizeHint;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout panel;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView prizeAnimView;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView openAnimView;

  @NonNull
  public final android.widget.TextView tvCost;

  @NonNull
  public final android.widget.TextView tvContinuousOpen;

  @NonNull
  public final android.widget.TextView tvDiamond;

  @NonNull
  public final android.widget.TextView tvKeyNum;

  @NonNull
  public final android.widget.TextView tvKeyCut;

  /**
   * Declared as a plain View, so callers can only use View methods on it without a cast.
   */
  @NonNull
  public final android.view.View tvManMoney;

  /**
   * A single listener shared by every view that references it. Setting a new one replaces it for
   * all of them at the next bind.
   */
  @Bindable
  protected android.view.View.OnClickListener clickHandler;

  /**
   * Eighteen views in field order. Many share the ImageView or SVGAImageView type, so a swapped
   * pair compiles but binds the wrong view.
   */
  protected GiftOpenBindingBase(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etCount,
      android.widget.ImageView ivBox,
      com.opensource.svgaplayer.SVGAImageView ivOpen,
      android.widget.ImageView ivPrize,
      android.widget.ImageView ivOne,
      android.widget.ImageView ivTen,
      android.widget.ImageView ivBack,
      android.widget.ImageView ivTop,
      android.widget.LinearLayout llPrizeHint,
      androidx.constraintlayout.widget.ConstraintLayout panel,
      com.opensource.svgaplayer.SVGAImageView prizeAnimView,
      com.opensource.svgaplayer.SVGAImageView openAnimView,
      android.widget.TextView tvCost,
      android.widget.TextView tvContinuousOpen,
      android.widget.TextView tvDiamond,
      android.widget.TextView tvKeyNum,
      android.widget.TextView tvKeyCut,
      android.view.View tvManMoney) {
    super(_bindingComponent, _root, _localFieldCount);
    this.etCount = etCount;
    this.ivBox = ivBox;
    this.ivOpen = ivOpen;
    this.ivPrize = ivPrize;
    this.ivOne = ivOne;
    this.ivTen = ivTen;
    this.ivBack = ivBack;
    this.ivTop = ivTop;
    this.llPrizeHint = llPrizeHint;
    this.panel = panel;
    this.prizeAnimView = prizeAnimView;
    this.openAnimView = openAnimView;
    this.tvCost = tvCost;
    this.tvContinuousOpen = tvContinuousOpen;
    this.tvDiamond = tvDiamond;
    this.tvKeyNum = tvKeyNum;
    this.tvKeyCut = tvKeyCut;
    this.tvManMoney = tvManMoney;
  }

  /**
   * Null is accepted. The subclass receives the listener and schedules the rebind that hands it to
   * the views.
   */
  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
