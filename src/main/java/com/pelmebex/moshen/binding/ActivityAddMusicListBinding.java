/*
 * Holds typed references to the views of the add-music-list screen and inflates that layout
 * through the data-binding runtime. Callers go through inflate, which hands the default binding
 * component to inflateWithComponent. The runtime then builds the binding and passes each view into
 * the protected constructor, which stores it in the public final field of the same name. The
 * result is never attached to a parent, so the caller places getRoot() into a window or container.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class ActivityAddMusicListBinding extends ViewDataBinding {
  @NonNull
  public final RelativeLayout layoutTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final Button btnSubmit;

  @NonNull
  public final AppCompatCheckBox cbSelectAll;

  @NonNull
  public final RelativeLayout layoutBottom;

  @NonNull
  public final ImageView ivCover;

  @NonNull
  public final ImageView ivPlay;

  @NonNull
  public final ImageView ivMore;

  @NonNull
  public final RelativeLayout layoutEmpty;

  @NonNull
  public final RecyclerView recyclerMusic;

  @NonNull
  public final RelativeLayout layoutContent;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvCount;

  @NonNull
  public final TextView tvHint;

  /**
   * The first three arguments go to ViewDataBinding unchanged, and each remaining argument is
   * stored in the field with the same name. Argument order must match the field list, because
   * several neighbouring parameters share a type and a swap would still compile.
   */
  protected ActivityAddMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      RelativeLayout layoutTop, ImageView ivBack, Button btnSubmit, AppCompatCheckBox cbSelectAll,
      RelativeLayout layoutBottom, ImageView ivCover, ImageView ivPlay, ImageView ivMore,
      RelativeLayout layoutEmpty, RecyclerView recyclerMusic, RelativeLayout layoutContent,
      TextView tvTitle, TextView tvCount, TextView tvHint) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutTop = layoutTop;
    this.ivBack = ivBack;
    this.btnSubmit = btnSubmit;
    this.cbSelectAll = cbSelectAll;
    this.layoutBottom = layoutBottom;
    this.ivCover = ivCover;
    this.ivPlay = ivPlay;
    this.ivMore = ivMore;
    this.layoutEmpty = layoutEmpty;
    this.recyclerMusic = recyclerMusic;
    this.layoutContent = layoutContent;
    this.tvTitle = tvTitle;
    this.tvCount = tvCount;
    this.tvHint = tvHint;
  }

  @NonNull
  public static ActivityAddMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ActivityAddMusicListBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object bindingComponent) {
    // The null parent with attach set to false means no parent layout params are applied to the
    // root. The cast throws ClassCastException if the runtime returns a binding of another type
    // for this layout.
    return (ActivityAddMusicListBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_add_music_list, null, false, bindingComponent);
  }
}
