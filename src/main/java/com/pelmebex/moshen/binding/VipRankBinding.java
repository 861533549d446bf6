/*
 * Inflates activity_vip_rank and keeps typed references to its FrameLayout root and thirteen child
 * views, including a TitleBar and an SVGAImageView. Both inflate paths end in bind. bind resolves
 * the views by id in field order and constructs the instance only when all thirteen are present.
 * Otherwise it throws a NullPointerException naming the first id it could not find. The references
 * are final and never change after construction.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.opensource.svgaplayer.SVGAImageView;

public final class VipRankBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts to FrameLayout only after every child lookup succeeds, so a
   * root of another type raises ClassCastException only when nothing is missing.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flMsg;

  @NonNull
  public final ImageView ivMyAvtar;

  /**
   * Declared as SVGAImageView, so the view under iv_my_vip_logo must be that class or a subclass
   * for the typed lookup to succeed.
   */
  @NonNull
  public final SVGAImageView ivMyVipLogo;

  @NonNull
  public final ImageView ivTop;

  @NonNull
  public final LinearLayout llMyValue;

  @NonNull
  public final RecyclerView rvBanner;

  @NonNull
  public final RecyclerView rvRank;

  /**
   * Typed as the app's own TitleBar; the view found under title_bar must be of that type.
   */
  @NonNull
  public final TitleBar titleBar;

  @NonNull
  public final TextView tvMyNick;

  @NonNull
  public final TextView tvMyRank;

  @NonNull
  public final TextView tvMyValue;

  @NonNull
  public final TextView tvNoRank;

  @NonNull
  public final TextView tvVipInfo;

  private VipRankBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flMsg,
      @NonNull ImageView ivMyAvtar, @NonNull SVGAImageView ivMyVipLogo, @NonNull ImageView ivTop,
      @NonNull LinearLayout llMyValue, @NonNull RecyclerView rvBanner,
      @NonNull RecyclerView rvRank, @NonNull TitleBar titleBar, @NonNull TextView tvMyNick,
      @NonNull TextView tvMyRank, @NonNull TextView tvMyValue, @NonNull TextView tvNoRank,
      @NonNull TextView tvVipInfo) {
    this.rootView = rootView;
    this.flMsg = flMsg;
    this.ivMyAvtar = ivMyAvtar;
    this.ivMyVipLogo = ivMyVipLogo;
    this.ivTop = ivTop;
    this.llMyValue = llMyValue;
    this.rvBanner = rvBanner;
    this.rvRank = rvRank;
    this.titleBar = titleBar;
    this.tvMyNick = tvMyNick;
    this.tvMyRank = tvMyRank;
    this.tvMyValue = tvMyValue;
    this.tvNoRank = tvNoRank;
    this.tvVipInfo = tvVipInfo;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VipRankBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached root with no layout params from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VipRankBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Here parent only supplies layout params. Attachment happens through addView, so passing
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_vip_rank, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VipRankBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // Lookups stop at the first null. If tv_my_rank were absent, id would hold R.id.tv_my_rank,
    // and the lookups for tv_my_value, tv_no_rank and tv_vip_info would never run.
    missingId: {
      id = R.id.fl_msg;
      FrameLayout flMsg = rootView.findViewById(id);
      if (flMsg == null) {
        break missingId;
      }

      id = R.id.iv_my_avtar;
      ImageView ivMyAvtar = rootView.findViewById(id);
      if (ivMyAvtar == null) {
        break missingId;
      }

      id = R.id.iv_my_vip_logo;
      // findViewById infers its return type from the variable, so a view with this id but an
      // unrelated class raises ClassCastException rather than the missing-view error.
      SVGAImageView ivMyVipLogo = rootView.findViewById(id);
      if (ivMyVipLogo == null) {
        break missingId;
      }

      id = R.id.iv_top;
      ImageView ivTop = rootView.findViewById(id);
      if (ivTop == null) {
        break missingId;
      }

      id = R.id.ll_my_value;
      LinearLayout llMyValue = rootView.findViewById(id);
      if (llMyValue == null) {
        break missingId;
      }

      id = R.id.rv_banner;
      RecyclerView rvBanner = rootView.findViewById(id);
      if (rvBanner == null) {
        break missingId;
      }

      id = R.id.rv_rank;
      RecyclerView rvRank = rootView.findViewById(id);
      if (rvRank == null) {
        break missingId;
      }

      id = R.id.title_bar;
      TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.tv_my_nick;
      TextView tvMyNick = rootView.findViewById(id);
      if (tvMyNick == null) {
        break missingId;
      }

      id = R.id.tv_my_rank;
      TextView tvMyRank = rootView.findViewById(id);
      if (tvMyRank == null) {
        break missingId;
      }

      id = R.id.tv_my_value;
      TextView tvMyValue = rootView.findViewById(id);
      if (tvMyValue == null) {
        break missingId;
      }

      id = R.id.tv_no_rank;
      TextView tvNoRank = rootView.findViewById(id);
      if (tvNoRank == null) {
        break missingId;
      }

      id = R.id.tv_vip_info;
      TextView tvVipInfo = rootView.findViewById(id);
      if (tvVipInfo == null) {
        break missingId;
      }

      // Runs only when all thirteen lookups returned non-null, which keeps every public field
      // non-null as annotated.
      return new VipRankBinding((FrameLayout) rootView, flMsg, ivMyAvtar, ivMyVipLogo, ivTop,
          llMyValue, rvBanner, rvRank, titleBar, tvMyNick, tvMyRank, tvMyValue, tvNoRank, tvVipInfo);
    }
    // Reached only through a break. Resolves id to its resource name so the exception message
    // names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
