/*
 * Inflates dialog_wish_list_create and keeps typed references to its FrameLayout root and fourteen
 * child views: one EditText, five ImageViews, three LinearLayouts, two RecyclerViews and three
 * TextViews. Each inflate overload ends in bind. bind finds each view by id in field order and
 * only then builds the instance, whose fields are all final. The first missing view aborts binding
 * with a NullPointerException that names its resource.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class WishListCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found through R.id.edit_num, so the layout must declare that id; an id spelled like the field
   * name would not match.
   */
  @NonNull
  public final EditText etNum;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivGiftArrow;

  @NonNull
  public final ImageView ivSub;

  @NonNull
  public final ImageView ivTypeArrow;

  @NonNull
  public final LinearLayout llGift;

  @NonNull
  public final LinearLayout llNum;

  @NonNull
  public final LinearLayout llType;

  @NonNull
  public final RecyclerView rvGift;

  @NonNull
  public final RecyclerView rvType;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvCurrGift;

  @NonNull
  public final TextView tvCurrType;

  private WishListCreateBinding(@NonNull FrameLayout rootView, @NonNull EditText etNum,
      @NonNull ImageView ivAdd, @NonNull ImageView ivClose, @NonNull ImageView ivGiftArrow,
      @NonNull ImageView ivSub, @NonNull ImageView ivTypeArrow, @NonNull LinearLayout llGift,
      @NonNull LinearLayout llNum, @NonNull LinearLayout llType, @NonNull RecyclerView rvGift,
      @NonNull RecyclerView rvType, @NonNull TextView tvConfirm, @NonNull TextView tvCurrGift,
      @NonNull TextView tvCurrType) {
    this.rootView = rootView;
    this.etNum = etNum;
    this.ivAdd = ivAdd;
    this.ivClose = ivClose;
    this.ivGiftArrow = ivGiftArrow;
    this.ivSub = ivSub;
    this.ivTypeArrow = ivTypeArrow;
    this.llGift = llGift;
    this.llNum = llNum;
    this.llType = llType;
    this.rvGift = rvGift;
    this.rvType = rvType;
    this.tvConfirm = tvConfirm;
    this.tvCurrGift = tvCurrGift;
    this.tvCurrType = tvCurrType;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same FrameLayout instance that bind received, not a copy.
    return rootView;
  }

  @NonNull
  public static WishListCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, giving a detached root without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params here. A separate addView does the attaching, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wish_list_create, parent, false);
    if (attachToParent) {
      // The attach step runs before bind, so a missing-view exception thrown by bind leaves the
      // root already added to parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListCreateBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Every break lands after this block with id naming the failed lookup. For example, if iv_sub
    // and rv_type are both absent, only iv_sub is reported, because it is looked up first.
    missingId: {
      // The first lookup uses edit_num while later ones use names that match their fields. Order
      // matters only in deciding which missing view gets reported.
      id = R.id.edit_num;
      EditText etNum = rootView.findViewById(id);
      if (etNum == null) {
        break missingId;
      }

      id = R.id.iv_add;
      ImageView ivAdd = rootView.findViewById(id);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_gift_arrow;
      ImageView ivGiftArrow = rootView.findViewById(id);
      if (ivGiftArrow == null) {
        break missingId;
      }

      id = R.id.iv_sub;
      ImageView ivSub = rootView.findViewById(id);
      if (ivSub == null) {
        break missingId;
      }

      id = R.id.iv_type_arrow;
      ImageView ivTypeArrow = rootView.findViewById(id);
      if (ivTypeArrow == null) {
        break missingId;
      }

      id = R.id.ll_gift;
      LinearLayout llGift = rootView.findViewById(id);
      if (llGift == null) {
        break missingId;
      }

      id = R.id.ll_num;
      LinearLayout llNum = rootView.findViewById(id);
      if (llNum == null) {
        break missingId;
      }

      id = R.id.ll_type;
      LinearLayout llType = rootView.findViewById(id);
      if (llType == null) {
        break missingId;
      }

      id = R.id.rv_gift;
      RecyclerView rvGift = rootView.findViewById(id);
      if (rvGift == null) {
        break missingId;
      }

      id = R.id.rv_type;
      RecyclerView rvType = rootView.findViewById(id);
      if (rvType == null) {
        break missingId;
      }

      id = R.id.tv_confirm;
      TextView tvConfirm = rootView.findViewById(id);
      if (tvConfirm == null) {
        break missingId;
      }

      id = R.id.tv_curr_gift;
      TextView tvCurrGift = rootView.findViewById(id);
      if (tvCurrGift == null) {
        break missingId;
      }

      id = R.id.tv_curr_type;
      TextView tvCurrType = rootView.findViewById(id);
      if (tvCurrType == null) {
        break missingId;
      }

      // The root is cast to FrameLayout only after all fourteen lookups succeed, so a missing
      // child is reported before a wrong root type would raise ClassCastException.
      return new WishListCreateBinding((FrameLayout) rootView, etNum, ivAdd, ivClose, ivGiftArrow,
          ivSub, ivTypeArrow, llGift, llNum, llType, rvGift, rvType, tvConfirm, tvCurrGift,
          tvCurrType);
    }
    // getResourceName yields the package:type/entry form of the failed id, which is attached to
    // the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
