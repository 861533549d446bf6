/*
 * Turns an inflated fragment_userinfo_userinfo tree into one object that holds typed references to
 * its clan, hall, skill and gift views. inflate creates the tree, may attach it to a parent, and
 * then hands it to bind. bind looks up each child by id, checks that it is present and casts it.
 * Only when all 22 are found does bind call the private constructor, which just stores them. A
 * missing view ends the lookup at once with a NullPointerException that names the id, so callers
 * never receive a partly filled binding.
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
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.RectRoundImageView;
import com.pelmebex.moshen.ui.widget.magicindicator.MagicIndicator;

/**
 * View binding for fragment_userinfo_userinfo; all 22 child views are required and the root must
 * be a NestedScrollView.
 */
public final class FragmentUserinfoUserinfoBinding implements ViewBinding {
  /**
   * This field is exposed only through getRoot. bind fills it by casting the view it was given, so
   * a root of another type fails there with ClassCastException.
   */
  @NonNull
  private final NestedScrollView root;

  @NonNull
  public final ImageView clanArrow;

  @NonNull
  public final RectRoundImageView clanAvatar;

  @NonNull
  public final ImageView clanLevel;

  @NonNull
  public final RectRoundImageView hallAvatar;

  /**
   * bind looks up the four LinearLayout fields in the order clanLayout, hallLayout,
   * moduleHallLayout, skillLayout, and that order decides which id is reported when several are
   * missing.
   */
  @NonNull
  public final LinearLayout clanLayout;

  @NonNull
  public final LinearLayout hallLayout;

  @NonNull
  public final LinearLayout moduleHallLayout;

  @NonNull
  public final LinearLayout skillLayout;

  @NonNull
  public final MagicIndicator giftIndicator;

  @NonNull
  public final RecyclerView skillRecycler;

  @NonNull
  public final TextView applyHallText;

  @NonNull
  public final TextView clanHallNumText;

  @NonNull
  public final TextView clanIdText;

  @NonNull
  public final TextView clanMemberNumText;

  @NonNull
  public final TextView clanNameText;

  @NonNull
  public final TextView giftDetailText;

  @NonNull
  public final TextView hallDetailText;

  @NonNull
  public final TextView hallErbanIdText;

  @NonNull
  public final TextView hallIdText;

  @NonNull
  public final TextView hallMemberNumText;

  @NonNull
  public final TextView hallNameText;

  /**
   * This is the last view bind looks up; finding it is the final check before the constructor
   * runs.
   */
  @NonNull
  public final ViewPager giftPager;

  private FragmentUserinfoUserinfoBinding(@NonNull NestedScrollView root, @NonNull ImageView clanArrow,
      @NonNull RectRoundImageView clanAvatar, @NonNull ImageView clanLevel,
      @NonNull RectRoundImageView hallAvatar, @NonNull LinearLayout clanLayout,
      @NonNull LinearLayout hallLayout, @NonNull LinearLayout moduleHallLayout,
      @NonNull LinearLayout skillLayout, @NonNull MagicIndicator giftIndicator,
      @NonNull RecyclerView skillRecycler, @NonNull TextView applyHallText,
      @NonNull TextView clanHallNumText, @NonNull TextView clanIdText,
      @NonNull TextView clanMemberNumText, @NonNull TextView clanNameText,
      @NonNull TextView giftDetailText, @NonNull TextView hallDetailText,
      @NonNull TextView hallErbanIdText, @NonNull TextView hallIdText,
      @NonNull TextView hallMemberNumText, @NonNull TextView hallNameText,
      @NonNull ViewPager giftPager) {
    this.root = root;
    this.clanArrow = clanArrow;
    this.clanAvatar = clanAvatar;
    this.clanLevel = clanLevel;
    this.hallAvatar = hallAvatar;
    this.clanLayout = clanLayout;
    this.hallLayout = hallLayout;
    this.moduleHallLayout = moduleHallLayout;
    this.skillLayout = skillLayout;
    this.giftIndicator = giftIndicator;
    this.skillRecycler = skillRecycler;
    this.applyHallText = applyHallText;
    this.clanHallNumText = clanHallNumText;
    this.clanIdText = clanIdText;
    this.clanMemberNumText = clanMemberNumText;
    this.clanNameText = clanNameText;
    this.giftDetailText = giftDetailText;
    this.hallDetailText = hallDetailText;
    this.hallErbanIdText = hallErbanIdText;
    this.hallIdText = hallIdText;
    this.hallMemberNumText = hallMemberNumText;
    this.hallNameText = hallNameText;
    this.giftPager = giftPager;
  }

  @Override
  @NonNull
  public NestedScrollView getRoot() {
    // This returns the same NestedScrollView that was passed to bind, which is the view inflate
    // created when inflate was used.
    return root;
  }

  @NonNull
  public static FragmentUserinfoUserinfoBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated without a parent and not attached.
    return inflate(inflater, null, false);
  }

  /**
   * Passing the parent while inflating with attachToRoot false still lets LayoutInflater build
   * layout params for the root from that parent, and addView then uses those params.
   */
  @NonNull
  public static FragmentUserinfoUserinfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached; attachToParent is handled afterwards with addView.
    View root = inflater.inflate(R.layout.fragment_userinfo_userinfo, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    // bind runs after addView, so if a required view is missing, the exception is thrown with the
    // root already added to parent.
    return bind(root);
  }

  /**
   * This also works on a tree inflated elsewhere, as long as the view passed is this layout's
   * NestedScrollView root and every id below is somewhere in its subtree.
   */
  @NonNull
  public static FragmentUserinfoUserinfoBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the error names the view that was absent.
    int id;
    // This labeled block is not a loop: break missingId skips the constructor call and falls
    // through to the exception, with id still naming the lookup that failed.
    missingId: {
      // Lookups run in a fixed order and stop at the first missing view, so only that one is
      // reported even if others are missing too.
      id = R.id.iv_clan_arrow;
      // findViewById searches rootView and its descendants and returns null when no view has the
      // id; that null is the only condition these checks catch.
      ImageView clanArrow = (ImageView) rootView.findViewById(id);
      if (clanArrow == null) {
        break missingId;
      }

      id = R.id.iv_clan_avatar;
      // The cast throws ClassCastException if the view under this id is not a RectRoundImageView,
      // instead of reaching the missing-view path.
      RectRoundImageView clanAvatar = (RectRoundImageView) rootView.findViewById(id);
      if (clanAvatar == null) {
        break missingId;
      }

      id = R.id.iv_clan_level;
      ImageView clanLevel = (ImageView) rootView.findViewById(id);
      if (clanLevel == null) {
        break missingId;
      }

      id = R.id.iv_hall_avatar;
      RectRoundImageView hallAvatar = (RectRoundImageView) rootView.findViewById(id);
      if (hallAvatar == null) {
        break missingId;
      }

      id = R.id.ll_clan;
      LinearLayout clanLayout = (LinearLayout) rootView.findViewById(id);
      if (clanLayout == null) {
        break missingId;
      }

      id = R.id.ll_hall;
      LinearLayout hallLayout = (LinearLayout) rootView.findViewById(id);
      if (hallLayout == null) {
        break missingId;
      }

      id = R.id.ll_module_hall;
      LinearLayout moduleHallLayout = (LinearLayout) rootView.findViewById(id);
      if (moduleHallLayout == null) {
        break missingId;
      }

      id = R.id.ll_skill;
      LinearLayout skillLayout = (LinearLayout) rootView.findViewById(id);
      if (skillLayout == null) {
        break missingId;
      }

      id = R.id.magic_indicator_gift;
      // A view of another type under this id fails at the cast, not with the missing-id error.
      MagicIndicator giftIndicator = (MagicIndicator) rootView.findViewById(id);
      if (giftIndicator == null) {
        break missingId;
      }

      id = R.id.recycler_skill;
      RecyclerView skillRecycler = (RecyclerView) rootView.findViewById(id);
      if (skillRecycler == null) {
        break missingId;
      }

      // Eleven TextView lookups follow, from applyHallText to hallNameText, each with the same
      // null check.
      id = R.id.tv_apply_hall;
      TextView applyHallText = (TextView) rootView.findViewById(id);
      if (applyHallText == null) {
        break missingId;
      }

      id = R.id.tv_clan_hall_num;
      TextView clanHallNumText = (TextView) rootView.findViewById(id);
      if (clanHallNumText == null) {
        break missingId;
      }

      id = R.id.tv_clan_id;
      TextView clanIdText = (TextView) rootView.findViewById(id);
      if (clanIdText == null) {
        break missingId;
      }

      id = R.id.tv_clan_member_num;
      TextView clanMemberNumText = (TextView) rootView.findViewById(id);
      if (clanMemberNumText == null) {
        break missingId;
      }

      id = R.id.tv_clan_name;
      TextView clanNameText = (TextView) rootView.findViewById(id);
      if (clanNameText == null) {
        break missingId;
      }

      id = R.id.tv_gift_detail;
      TextView giftDetailText = (TextView) rootView.findViewById(id);
      if (giftDetailText == null) {
        break missingId;
      }

      id = R.id.tv_hall_detail;
      TextView hallDetailText = (TextView) rootView.findViewById(id);
      if (hallDetailText == null) {
        break missingId;
      }

      id = R.id.tv_hall_erban_id;
      TextView hallErbanIdText = (TextView) rootView.findViewById(id);
      if (hallErbanIdText == null) {
        break missingId;
      }

      id = R.id.tv_hall_id;
      TextView hallIdText = (TextView) rootView.findViewById(id);
      if (hallIdText == null) {
        break missingId;
      }

      id = R.id.tv_hall_member_num;
      TextView hallMemberNumText = (TextView) rootView.findViewById(id);
      if (hallMemberNumText == null) {
        break missingId;
      }

      id = R.id.tv_hall_name;
      TextView hallNameText = (TextView) rootView.findViewById(id);
      if (hallNameText == null) {
        break missingId;
      }

      // This is the last lookup; reaching the return below means all 22 views were found.
      id = R.id.view_pager_gift;
      ViewPager giftPager = (ViewPager) rootView.findViewById(id);
      if (giftPager == null) {
        break missingId;
      }

      // Arguments follow the constructor's parameter order, which differs from the lookup order
      // above; swapping two views of the same type compiles without error.
      return new FragmentUserinfoUserinfoBinding((NestedScrollView) rootView, clanArrow, clanAvatar, clanLevel,
          hallAvatar, clanLayout, hallLayout, moduleHallLayout, skillLayout, giftIndicator,
          skillRecycler, applyHallText, clanHallNumText, clanIdText, clanMemberNumText,
          clanNameText, giftDetailText, hallDetailText, hallErbanIdText, hallIdText,
          hallMemberNumText, hallNameText, giftPager);
    }
    // Reached only by a break out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    // For example, if ll_hall is absent, id still holds R.id.ll_hall. getResourceName returns a
    // name of the form package:id/ll_hall, and the message becomes "Missing required view with ID:
    // " followed by that name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
