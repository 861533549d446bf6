/*
 * Holds the views of a data-bound layout, an SVGA animation view and four text views, handed in by
 * a subclass and exposed as final fields. No variables or other state live here; ViewDataBinding
 * handles rebinding.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;


/**
 * Data binding for dialog_sex_match: the matching animation with its texts and time.
 */
public abstract class SvgaGiftBaseBinding extends ViewDataBinding {
  @NonNull
  public final com.opensource.svgaplayer.SVGAImageView svgaImageview;

  @NonNull
  public final android.widget.TextView borderedText;

  @NonNull
  public final android.widget.TextView tvText;

  @NonNull
  public final android.widget.TextView tvText2;

  @NonNull
  public final android.widget.TextView tvTime;

  /**
   * The views arrive already resolved from the subclass's binding slots. This constructor only
   * forwards the runtime arguments and stores the views.
   */
  protected SvgaGiftBaseBinding(Object _bindingComponent, View _root, int _localFieldCount,
      com.opensource.svgaplayer.SVGAImageView svgaImageview,
      android.widget.TextView borderedText,
      android.widget.TextView tvText,
      android.widget.TextView tvText2,
      android.widget.TextView tvTime) {
    super(_bindingComponent, _root, _localFieldCount);
    this.svgaImageview = svgaImageview;
    this.borderedText = borderedText;
    this.tvText = tvText;
    this.tvText2 = tvText2;
    this.tvTime = tvTime;
  }

}
