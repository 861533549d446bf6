/*
 * Holds direct references to every view of the fans-team join screen layout, so callers reach them
 * without repeated lookups. Either inflate overload creates the layout and hands its root to bind.
 * bind looks up each required view by ID in a fixed order and builds the instance only when all
 * twenty are found. A missing view ends the lookups early and raises an exception naming the
 * absent ID, so an instance never carries a null field. The references are final after
 * construction, and getRoot returns the top FrameLayout that was passed to bind.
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
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class ActivityFansTeamJoinBinding implements ViewBinding {
  /**
   * The layout's top view, cast to FrameLayout in bind; it stays private and is reached only
   * through getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final View bgFansGift;

  @NonNull
  public final View bgFansNameplate;

  @NonNull
  public final View bgJoin;

  @NonNull
  public final CircleImageView ivAvatar;

  @NonNull
  public final ImageView ivFansGift;

  @NonNull
  public final ImageView ivFansNameplate;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ImageView ivJoinLogo;

  @NonNull
  public final ImageView ivPrivilege;

  /**
   * ivRank0, ivRank1 and ivRank2 are each looked up by their own ID, not obtained through llRank.
   */
  @NonNull
  public final CircleImageView ivRank0;

  @NonNull
  public final CircleImageView ivRank1;

  @NonNull
  public final CircleImageView ivRank2;

  @NonNull
  public final LinearLayout llRank;

  @NonNull
  public final TextView tvFansTeamFansNum;

  @NonNull
  public final TextView tvFansTeamName;

  @NonNull
  public final TextView tvGiftDesc;

  @NonNull
  public final TextView tvGiftTitle;

  @NonNull
  public final TextView tvJoin;

  @NonNull
  public final TextView tvNameplateDesc;

  @NonNull
  public final TextView tvNameplateTitle;

  private ActivityFansTeamJoinBinding(@NonNull FrameLayout rootView, @NonNull View bgFansGift,
      @NonNull View bgFansNameplate, @NonNull View bgJoin, @NonNull CircleImageView ivAvatar,
      @NonNull ImageView ivFansGift, @NonNull ImageView ivFansNameplate,
      @NonNull ImageView ivHelp, @NonNull ImageView ivJoinLogo, @NonNull ImageView ivPrivilege,
      @NonNull CircleImageView ivRank0, @NonNull CircleImageView ivRank1,
      @NonNull CircleImageView ivRank2, @NonNull LinearLayout llRank,
      @NonNull TextView tvFansTeamFansNum, @NonNull TextView tvFansTeamName,
      @NonNull TextView tvGiftDesc, @NonNull TextView tvGiftTitle, @NonNull TextView tvJoin,
      @NonNull TextView tvNameplateDesc, @NonNull TextView tvNameplateTitle) {
    this.rootView = rootView;
    this.bgFansGift = bgFansGift;
    this.bgFansNameplate = bgFansNameplate;
    this.bgJoin = bgJoin;
    this.ivAvatar = ivAvatar;
    this.ivFansGift = ivFansGift;
    this.ivFansNameplate = ivFansNameplate;
    this.ivHelp = ivHelp;
    this.ivJoinLogo = ivJoinLogo;
    this.ivPrivilege = ivPrivilege;
    this.ivRank0 = ivRank0;
    this.ivRank1 = ivRank1;
    this.ivRank2 = ivRank2;
    this.llRank = llRank;
    this.tvFansTeamFansNum = tvFansTeamFansNum;
    this.tvFansTeamName = tvFansTeamName;
    this.tvGiftDesc = tvGiftDesc;
    this.tvGiftTitle = tvGiftTitle;
    this.tvJoin = tvJoin;
    this.tvNameplateDesc = tvNameplateDesc;
    this.tvNameplateTitle = tvNameplateTitle;
  }

  /**
   * Returns the same root instance given to bind, already typed as FrameLayout so callers need no
   * cast.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Same as inflate(inflater, null, false): the root gets no layout parameters from a container
   * and is attached nowhere.
   */
  @NonNull
  public static ActivityFansTeamJoinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFansTeamJoinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when a parent is given, so the inflater returns the layout's own
    // root, which bind needs; a parent still supplies layout parameters, and attaching is done in
    // the next step.
    View root = inflater.inflate(R.layout.activity_fans_team_join, parent, false);
    // A true attachToParent with a null parent makes parent.addView throw a NullPointerException
    // before bind runs.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFansTeamJoinBinding bind(@NonNull View rootView) {
    // id always holds the most recently requested ID, so when the labeled block is left early it
    // names exactly the view that was not found.
    int id;
    // Each lookup breaks out of this block on null, so reaching the return at its end means all
    // twenty views exist. For example, if the layout lacks iv_help, the first six lookups succeed,
    // id is left at R.id.iv_help, and control skips to the exception below.
    missingId: {
      id = R.id.bg_fans_gift;
      View bgFansGift = rootView.findViewById(id);
      if (bgFansGift == null) {
        break missingId;
      }

      id = R.id.bg_fans_nameplate;
      View bgFansNameplate = rootView.findViewById(id);
      if (bgFansNameplate == null) {
        break missingId;
      }

      id = R.id.bg_join;
      View bgJoin = rootView.findViewById(id);
      if (bgJoin == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      CircleImageView ivAvatar = rootView.findViewById(id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.iv_fans_gift;
      ImageView ivFansGift = rootView.findViewById(id);
      if (ivFansGift == null) {
        break missingId;
      }

      id = R.id.iv_fans_nameplate;
      ImageView ivFansNameplate = rootView.findViewById(id);
      if (ivFansNameplate == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.iv_join_logo;
      ImageView ivJoinLogo = rootView.findViewById(id);
      if (ivJoinLogo == null) {
        break missingId;
      }

      id = R.id.iv_privilege;
      ImageView ivPrivilege = rootView.findViewById(id);
      if (ivPrivilege == null) {
        break missingId;
      }

      id = R.id.iv_rank_0;
      CircleImageView ivRank0 = rootView.findViewById(id);
      if (ivRank0 == null) {
        break missingId;
      }

      id = R.id.iv_rank_1;
      CircleImageView ivRank1 = rootView.findViewById(id);
      if (ivRank1 == null) {
        break missingId;
      }

      id = R.id.iv_rank_2;
      CircleImageView ivRank2 = rootView.findViewById(id);
      if (ivRank2 == null) {
        break missingId;
      }

      id = R.id.ll_rank;
      LinearLayout llRank = rootView.findViewById(id);
      if (llRank == null) {
        break missingId;
      }

      id = R.id.tv_fans_team_fans_num;
      TextView tvFansTeamFansNum = rootView.findViewById(id);
      if (tvFansTeamFansNum == null) {
        break missingId;
      }

      id = R.id.tv_fans_team_name;
      TextView tvFansTeamName = rootView.findViewById(id);
      if (tvFansTeamName == null) {
        break missingId;
      }

      id = R.id.tv_gift_desc;
      TextView tvGiftDesc = rootView.findViewById(id);
      if (tvGiftDesc == null) {
        break missingId;
      }

      id = R.id.tv_gift_title;
      TextView tvGiftTitle = rootView.findViewById(id);
      if (tvGiftTitle == null) {
        break missingId;
      }

      id = R.id.tv_join;
      TextView tvJoin = rootView.findViewById(id);
      if (tvJoin == null) {
        break missingId;
      }

      id = R.id.tv_nameplate_desc;
      TextView tvNameplateDesc = rootView.findViewById(id);
      if (tvNameplateDesc == null) {
        break missingId;
      }

      id = R.id.tv_nameplate_title;
      TextView tvNameplateTitle = rootView.findViewById(id);
      if (tvNameplateTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a FrameLayout; any other root type throws
      // ClassCastException here, even when every ID was found.
      return new ActivityFansTeamJoinBinding((FrameLayout) rootView, bgFansGift, bgFansNameplate,
          bgJoin, ivAvatar, ivFansGift, ivFansNameplate, ivHelp, ivJoinLogo, ivPrivilege, ivRank0,
          ivRank1, ivRank2, llRank, tvFansTeamFansNum, tvFansTeamName, tvGiftDesc, tvGiftTitle,
          tvJoin, tvNameplateDesc, tvNameplateTitle);
    }
    // Turns the numeric ID into its resource name, so the failure message names the view in the
    // layout rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
