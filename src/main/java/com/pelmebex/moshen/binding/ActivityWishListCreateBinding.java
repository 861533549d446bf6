/*
 * Binds the wish list creation layout without data binding. inflate and inflateWithParent create
 * the tree and pass it to bind, which checks five views by id in field order and builds the
 * binding only if all of them exist. The id variable carries the resource being checked so the
 * failure message can name it. The root itself is never looked up, only cast.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

/**
 * View binding for the wish list creation screen, with no data variables.
 */
public final class ActivityWishListCreateBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns the same LinearLayout that bind cast.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final ImageView ivAdd;

  @NonNull
  public final ImageView ivClean;

  @NonNull
  public final TextView tvCreate;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityWishListCreateBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerView, @NonNull TitleBar titleBar, @NonNull ImageView ivAdd,
      @NonNull ImageView ivClean, @NonNull TextView tvCreate) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.ivAdd = ivAdd;
    this.ivClean = ivClean;
    this.tvCreate = tvCreate;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWishListCreateBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated with attachToParent false and added manually, so the root is returned rather
    // than the parent.
    View root = inflater.inflate(R.layout.activity_wish_list_create, parent, false);
    if (attachToParent) {
      // With attachToParent true, a null parent throws here.
      parent.addView(root);
    }
    // If attachToParent is true and bind then throws, the root stays added to the parent.
    return bind(root);
  }

  @NonNull
  public static ActivityWishListCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes are ignored and the caller must attach the view
    // itself.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityWishListCreateBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first one missing is reported by its resource name.
    int id;
    // Each step records its id before the lookup so the exception can name the first missing view.
    missingId: {
      id = R.id.recycler_view;
      // Looks up the same constant already stored in id, so the message and the lookup refer to
      // one view.
      RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_add_wish;
      // The image views are looked up by ids prefixed tv_; the id and the widget type must stay in
      // step with the layout.
      ImageView ivAdd = rootView.findViewById(R.id.tv_add_wish);
      if (ivAdd == null) {
        break missingId;
      }

      id = R.id.tv_clean_wish;
      ImageView ivClean = rootView.findViewById(R.id.tv_clean_wish);
      if (ivClean == null) {
        break missingId;
      }

      id = R.id.tv_create_wish;
      // findViewById's result is cast to the declared type at this assignment, so a different
      // widget type in the layout fails at runtime rather than at compile time.
      TextView tvCreate = rootView.findViewById(R.id.tv_create_wish);
      if (tvCreate == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails with a ClassCastException.
      return new ActivityWishListCreateBinding((LinearLayout) rootView, recyclerView, titleBar, ivAdd,
          ivClean, tvCreate);
    }
    // Reached only when a lookup returned null; id then holds that view's resource id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
