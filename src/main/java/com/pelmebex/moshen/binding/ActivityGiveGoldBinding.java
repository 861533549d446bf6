/*
 * Finds the views of the give-gold screen by ID, without the data-binding runtime, and exposes
 * them as final fields with a ConstraintLayout root. Both inflate overloads inflate the layout
 * detached and pass its root to bind. bind resolves each required view in a fixed order and fails
 * fast, naming the first one it cannot find. Only bind creates instances, because the constructor
 * is private.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;

public final class ActivityGiveGoldBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvLately;

  private ActivityGiveGoldBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout llSearch, @NonNull RecyclerView recyclerView,
      @NonNull TitleBar titleBar, @NonNull TextView tvLately) {
    this.rootView = rootView;
    this.llSearch = llSearch;
    this.recyclerView = recyclerView;
    this.titleBar = titleBar;
    this.tvLately = tvLately;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiveGoldBinding inflate(@NonNull LayoutInflater inflater) {
    // This is shorthand for a detached root, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiveGoldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated without attaching and added to the parent afterwards, so bind
    // receives the inflated root itself and not the parent. When attachToParent is true, parent
    // must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_give_gold, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return ActivityGiveGoldBinding.bind(root);
  }

  @NonNull
  public static ActivityGiveGoldBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so breaking out leaves id naming the view
    // that was absent. For example, if llSearch and recyclerView resolve but title_bar does not,
    // the exception carries the resource name for R.id.title_bar.
    missingId: {
      id = R.id.llSearch;
      LinearLayout llSearch = rootView.findViewById(R.id.llSearch);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.recyclerView;
      RecyclerView recyclerView = rootView.findViewById(R.id.recyclerView);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(R.id.title_bar);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tvLately;
      TextView tvLately = rootView.findViewById(R.id.tvLately);
      if (tvLately == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a layout whose top-level view has another type
      // fails here with ClassCastException.
      return new ActivityGiveGoldBinding((ConstraintLayout) rootView, llSearch, recyclerView,
          titleBar, tvLately);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
