/*
 * Wraps an inflated wish_list_panel layout: two texts and two lists, alongside the root
 * LinearLayout. inflate inflates detached, adds the root to the parent itself when attachToParent
 * is true, then hands that root to bind. bind looks each view up in a fixed order and builds the
 * binding only if all five are found.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

/**
 * View binding for wish_list_panel: today's wish gifts and the users who helped, with the empty hint.
 */
public final class WishListPanelBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView tvTodayGift;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvGifts;

  @NonNull
  public final android.widget.TextView tvCallNum;

  @NonNull
  public final androidx.recyclerview.widget.RecyclerView rvUsers;

  @NonNull
  public final android.widget.TextView tvEmptyUser;

  private WishListPanelBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView tvTodayGift, @NonNull androidx.recyclerview.widget.RecyclerView rvGifts, @NonNull android.widget.TextView tvCallNum, @NonNull androidx.recyclerview.widget.RecyclerView rvUsers, @NonNull android.widget.TextView tvEmptyUser) {
    this.rootView = rootView;
    this.tvTodayGift = tvTodayGift;
    this.rvGifts = rvGifts;
    this.tvCallNum = tvCallNum;
    this.rvUsers = rvUsers;
    this.tvEmptyUser = tvEmptyUser;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WishListPanelBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WishListPanelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches here, so the returned view is the layout root, not the parent;
    // with attachToParent true the parent must be non-null.
    View root = inflater.inflate(R.layout.wish_list_panel, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WishListPanelBinding bind(@NonNull View rootView) {
    // id always holds the id being looked up, so when a lookup returns null and the labelled block
    // is left, the error names that id. Lookups stop at the first miss: if rv_gifts and
    // tv_empty_user are both absent, only rv_gifts is reported.
    int id;
    missingId: {
      id = R.id.tv_today_gift;
      android.widget.TextView tvTodayGift = rootView.findViewById(id);
      if (tvTodayGift == null) {
        break missingId;
      }

      id = R.id.rv_gifts;
      androidx.recyclerview.widget.RecyclerView rvGifts = rootView.findViewById(id);
      if (rvGifts == null) {
        break missingId;
      }

      id = R.id.tv_call_num;
      android.widget.TextView tvCallNum = rootView.findViewById(id);
      if (tvCallNum == null) {
        break missingId;
      }

      id = R.id.rv_users;
      androidx.recyclerview.widget.RecyclerView rvUsers = rootView.findViewById(id);
      if (rvUsers == null) {
        break missingId;
      }

      id = R.id.tv_empty_user;
      android.widget.TextView tvEmptyUser = rootView.findViewById(id);
      if (tvEmptyUser == null) {
        break missingId;
      }

      return new WishListPanelBinding((android.widget.LinearLayout) rootView, tvTodayGift, rvGifts, tvCallNum, rvUsers, tvEmptyUser);
    }
    // getResourceName turns the numeric id into its package:type/name form, so the message names
    // the view rather than printing a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
