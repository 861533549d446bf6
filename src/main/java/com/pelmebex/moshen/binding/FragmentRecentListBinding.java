/*
 * View binding for the recent list fragment layout, holding its attention-online row and list, the
 * contact and relation icons, the find-new row, the recent container and several text and
 * red-point views. inflate inflates R.layout.fragment_recent_list, attaches it to the parent only
 * when asked, and then calls bind. bind looks up each child by id in a fixed order, throws on the
 * first missing one, and otherwise builds the holder. The root is stored twice, as rootLayout for
 * getRoot and as the public llRoot.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.RecyclerViewNoViewpagerScroll;

public final class FragmentRecentListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootLayout;

  /**
   * Found under R.id.fl_attention_online and typed as LinearLayout, so the view with that id must
   * be a LinearLayout.
   */
  @NonNull
  public final LinearLayout flAttentionOnline;

  @NonNull
  public final ImageView ivContactTrash;

  @NonNull
  public final ImageView ivRelation;

  @NonNull
  public final LinearLayout llFindNew;

  @NonNull
  public final FrameLayout recentContainer;

  /**
   * Holds the same object as rootLayout, so code can reach the root either through this field or
   * through getRoot.
   */
  @NonNull
  public final LinearLayout llRoot;

  @NonNull
  public final RecyclerViewNoViewpagerScroll rvAttentionOnline;

  @NonNull
  public final TextView tvCommunique;

  @NonNull
  public final TextView tvFindNew;

  @NonNull
  public final TextView tvNotice;

  @NonNull
  public final TextView tvRedPointCommunique;

  /**
   * Typed as plain View, like tvRedPointTips, so the layout may use any widget under this id,
   * while the other red-point fields require a TextView.
   */
  @NonNull
  public final View tvRedPointFindNew;

  @NonNull
  public final TextView tvRedPointNotice;

  @NonNull
  public final View tvRedPointTips;

  @NonNull
  public final TextView tvTips;

  /**
   * Private; bind is the only caller, so every argument has been null-checked or is the root
   * itself.
   */
  private FragmentRecentListBinding(@NonNull LinearLayout rootLayout,
      @NonNull LinearLayout flAttentionOnline, @NonNull ImageView ivContactTrash,
      @NonNull ImageView ivRelation, @NonNull LinearLayout llFindNew,
      @NonNull FrameLayout recentContainer, @NonNull LinearLayout llRoot,
      @NonNull RecyclerViewNoViewpagerScroll rvAttentionOnline, @NonNull TextView tvCommunique,
      @NonNull TextView tvFindNew, @NonNull TextView tvNotice,
      @NonNull TextView tvRedPointCommunique, @NonNull View tvRedPointFindNew,
      @NonNull TextView tvRedPointNotice, @NonNull View tvRedPointTips, @NonNull TextView tvTips) {
    this.rootLayout = rootLayout;
    this.flAttentionOnline = flAttentionOnline;
    this.ivContactTrash = ivContactTrash;
    this.ivRelation = ivRelation;
    this.llFindNew = llFindNew;
    this.recentContainer = recentContainer;
    this.llRoot = llRoot;
    this.rvAttentionOnline = rvAttentionOnline;
    this.tvCommunique = tvCommunique;
    this.tvFindNew = tvFindNew;
    this.tvNotice = tvNotice;
    this.tvRedPointCommunique = tvRedPointCommunique;
    this.tvRedPointFindNew = tvRedPointFindNew;
    this.tvRedPointNotice = tvRedPointNotice;
    this.tvRedPointTips = tvRedPointTips;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static FragmentRecentListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRecentListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the inflater returns the layout root; the parent is added to
    // afterwards only if attachToParent is true, and it must then be non-null.
    View root = inflater.inflate(R.layout.fragment_recent_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentRecentListBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be named in the exception.
    int id;
    // The labelled block lets any failed lookup jump straight to the single throw below, with id
    // still holding the id that failed.
    missingId: {
      id = R.id.fl_attention_online;
      LinearLayout flAttentionOnline = rootView.findViewById(R.id.fl_attention_online);
      if (flAttentionOnline == null) {
        break missingId;
      }

      id = R.id.iv_contact_trash;
      ImageView ivContactTrash = rootView.findViewById(R.id.iv_contact_trash);
      if (ivContactTrash == null) {
        break missingId;
      }

      id = R.id.iv_relation;
      ImageView ivRelation = rootView.findViewById(R.id.iv_relation);
      if (ivRelation == null) {
        break missingId;
      }

      id = R.id.ll_find_new;
      LinearLayout llFindNew = rootView.findViewById(R.id.ll_find_new);
      if (llFindNew == null) {
        break missingId;
      }

      id = R.id.recent_container;
      FrameLayout recentContainer = rootView.findViewById(R.id.recent_container);
      if (recentContainer == null) {
        break missingId;
      }

      // llRoot is the root itself rather than a child, so no id is recorded and no null check is
      // needed. A root that is not a LinearLayout throws ClassCastException here instead.
      LinearLayout llRoot = (LinearLayout) rootView;

      id = R.id.rv_attention_online;
      // The view under R.id.rv_attention_online must be a RecyclerViewNoViewpagerScroll, or the
      // assignment fails with ClassCastException.
      RecyclerViewNoViewpagerScroll rvAttentionOnline = rootView.findViewById(R.id.rv_attention_online);
      if (rvAttentionOnline == null) {
        break missingId;
      }

      id = R.id.tv_communique;
      TextView tvCommunique = rootView.findViewById(R.id.tv_communique);
      if (tvCommunique == null) {
        break missingId;
      }

      id = R.id.tv_find_new;
      TextView tvFindNew = rootView.findViewById(R.id.tv_find_new);
      if (tvFindNew == null) {
        break missingId;
      }

      id = R.id.tv_notice;
      TextView tvNotice = rootView.findViewById(R.id.tv_notice);
      if (tvNotice == null) {
        break missingId;
      }

      id = R.id.tv_red_point_communique;
      TextView tvRedPointCommunique = rootView.findViewById(R.id.tv_red_point_communique);
      if (tvRedPointCommunique == null) {
        break missingId;
      }

      id = R.id.tv_red_point_find_new;
      // Only a null result stops binding here, because any view type fits the View field.
      View tvRedPointFindNew = rootView.findViewById(R.id.tv_red_point_find_new);
      if (tvRedPointFindNew == null) {
        break missingId;
      }

      id = R.id.tv_red_point_notice;
      TextView tvRedPointNotice = rootView.findViewById(R.id.tv_red_point_notice);
      if (tvRedPointNotice == null) {
        break missingId;
      }

      id = R.id.tv_red_point_tips;
      // As with tvRedPointFindNew, this lookup accepts any view type and only checks for null.
      View tvRedPointTips = rootView.findViewById(R.id.tv_red_point_tips);
      if (tvRedPointTips == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(R.id.tv_tips);
      if (tvTips == null) {
        break missingId;
      }

      // rootView is cast again for rootLayout and also passed as llRoot, so both fields refer to
      // one view.
      return new FragmentRecentListBinding((LinearLayout) rootView, flAttentionOnline,
          ivContactTrash, ivRelation, llFindNew, recentContainer, llRoot, rvAttentionOnline,
          tvCommunique, tvFindNew, tvNotice, tvRedPointCommunique, tvRedPointFindNew,
          tvRedPointNotice, tvRedPointTips, tvTips);
    }
    // Reached only through break, with id holding the first id whose lookup returned null. For
    // example, if only tv_notice were absent, the message would name tv_notice.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
