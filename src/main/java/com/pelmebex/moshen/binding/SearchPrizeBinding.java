/*
 * Plain view binding for the search prize dialog. bind looks up five required child views by id
 * and, with the root cast to FrameLayout, wraps them in an immutable holder. The inflate overloads
 * inflate R.layout.dialog_search_prize without attaching it, add the result to the parent
 * themselves when asked, and then call bind.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class SearchPrizeBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final ImageView prizeIcon;

  @NonNull
  public final TextView prizeName;

  @NonNull
  public final TextView tipsText;

  @NonNull
  public final TextView titleText;

  private SearchPrizeBinding(@NonNull FrameLayout root, @NonNull ImageView closeIcon,
      @NonNull ImageView prizeIcon, @NonNull TextView prizeName, @NonNull TextView tipsText,
      @NonNull TextView titleText) {
    this.root = root;
    this.closeIcon = closeIcon;
    this.prizeIcon = prizeIcon;
    this.prizeName = prizeName;
    this.tipsText = tipsText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static SearchPrizeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SearchPrizeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params on the view. It also
    // means bind receives the inflated view itself, because inflating with attach true would
    // return the parent instead.
    View root = inflater.inflate(R.layout.dialog_search_prize, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SearchPrizeBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before the null check. A break out of this block therefore leaves
    // id on the first view that was not found, and the exception below names it.
    missingId: {
      id = R.id.iv_close;
      ImageView closeIcon = (ImageView) rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.iv_prize_icon;
      ImageView prizeIcon = (ImageView) rootView.findViewById(id);
      if (prizeIcon == null) {
        break missingId;
      }

      id = R.id.tv_prize_name;
      TextView prizeName = (TextView) rootView.findViewById(id);
      if (prizeName == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tipsText = (TextView) rootView.findViewById(id);
      if (tipsText == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = (TextView) rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // The cast requires the layout's top view to be a FrameLayout; any other root type throws
      // ClassCastException here.
      return new SearchPrizeBinding((FrameLayout) rootView, closeIcon, prizeIcon, prizeName,
          tipsText, titleText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
