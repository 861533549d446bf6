/*
 * Declares the treasure box screen's data binding. The count input, images, texts and three SVGA
 * animation views are handed in once through the constructor and kept as final fields. A listener
 * variable lives in clickHandler, but the only setter, setClick, is abstract, so storing and
 * applying the listener is left to the concrete subclass.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for activity_treasure_box: the count input, the box and prize animations, the prize hints and the tagged views that share one click handler.
 */
public abstract class BaseGiftBoxBinding extends ViewDataBinding {
  @NonNull
  public final android.widget.EditText etCount;

  @NonNull
  public final android.widget.ImageView imageOne;

  /**
   * The three SVGAImageView fields come from the svgaplayer library; this class only keeps them
   * and never starts an animation.
   */
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaOne;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView boxAnimView;

  @NonNull
  public final android.widget.ImageView ivPrizeTarget;

  @NonNull
  public final android.widget.ImageView ivPrize;

  @NonNull
  public final android.widget.ImageView imageThree;

  @NonNull
  public final android.widget.ImageView imageFour;

  @NonNull
  public final android.widget.ImageView ivOpen;

  @NonNull
  public final android.widget.ImageView imageTwo;

  @NonNull
  public final android.widget.LinearLayout layoutOne;

  @NonNull
  public final android.widget.LinearLayout llPrizeHint;

  @NonNull
  public final androidx.constraintlayout.widget.ConstraintLayout rootLayout;

  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView prizeAnimView;

  @NonNull
  public final android.widget.TextView tvCost;

  @NonNull
  public final android.widget.TextView prizeResultView;

  @NonNull
  public final android.widget.TextView tvDiamondNum;

  @NonNull
  public final android.widget.TextView tvKeyNum;

  @NonNull
  public final android.widget.TextView textOne;

  @NonNull
  public final android.view.View viewOne;

  /**
   * No getter is declared here, so the listener can be read only from this class, its subclasses
   * or the package.
   */
  @Bindable
  protected android.view.View.OnClickListener clickHandler;

  /**
   * Parameters are positional and many share a type, such as the four ImageViews from imageThree
   * to imageTwo. Swapping two of them still compiles and binds each field to the wrong view.
   */
  protected BaseGiftBoxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      android.widget.EditText etCount,
      android.widget.ImageView imageOne,
      com.opensource.svgaplayer.SVGAImageView svgaOne,
      com.opensource.svgaplayer.SVGAImageView boxAnimView,
      android.widget.ImageView ivPrizeTarget,
      android.widget.ImageView ivPrize,
      android.widget.ImageView imageThree,
      android.widget.ImageView imageFour,
      android.widget.ImageView ivOpen,
      android.widget.ImageView imageTwo,
      android.widget.LinearLayout layoutOne,
      android.widget.LinearLayout llPrizeHint,
      androidx.constraintlayout.widget.ConstraintLayout rootLayout,
      com.opensource.svgaplayer.SVGAImageView prizeAnimView,
      android.widget.TextView tvCost,
      android.widget.TextView prizeResultView,
      android.widget.TextView tvDiamondNum,
      android.widget.TextView tvKeyNum,
      android.widget.TextView textOne,
      android.view.View viewOne) {
    // Java runs this base constructor first, so every view field is still null while it runs.
    super(_bindingComponent, _root, _localFieldCount);
    this.etCount = etCount;
    this.imageOne = imageOne;
    this.svgaOne = svgaOne;
    this.boxAnimView = boxAnimView;
    this.ivPrizeTarget = ivPrizeTarget;
    this.ivPrize = ivPrize;
    this.imageThree = imageThree;
    this.imageFour = imageFour;
    this.ivOpen = ivOpen;
    this.imageTwo = imageTwo;
    this.layoutOne = layoutOne;
    this.llPrizeHint = llPrizeHint;
    this.rootLayout = rootLayout;
    this.prizeAnimView = prizeAnimView;
    this.tvCost = tvCost;
    this.prizeResultView = prizeResultView;
    this.tvDiamondNum = tvDiamondNum;
    this.tvKeyNum = tvKeyNum;
    this.textOne = textOne;
    this.viewOne = viewOne;
  }

  public abstract void setClick(@Nullable android.view.View.OnClickListener click);

}
