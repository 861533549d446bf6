/*
 * Binds the activity_module_clan layout to typed fields without data-binding expressions. bind
 * looks up each required view by id under a RelativeLayout root and builds a holder of twenty-two
 * views plus the root, all in final fields. inflate and inflateWithParent inflate the layout
 * detached, optionally add it to a parent, then hand the root to bind, so all three entry points
 * share one validation path. A missing view ends binding with a NullPointerException naming the
 * first absent id, and no partial binding is returned.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class ActivityModuleClanBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clanContainer;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final CircleImageView clanAvatar;

  @NonNull
  public final ImageView clanLevelIcon;

  @NonNull
  public final ImageView hallSearchButton;

  @NonNull
  public final LinearLayout hallListLayout;

  @NonNull
  public final LinearLayout memberListLayout;

  @NonNull
  public final LinearLayout optionLayout;

  @NonNull
  public final NestedScrollView hallScrollView;

  /**
   * Comes from R.id.recycler_view, while hallRecyclerView comes from R.id.rv_hall; they are two
   * distinct lists and not interchangeable.
   */
  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final RecyclerView hallRecyclerView;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView clanMemberCount;

  @NonNull
  public final TextView clanOwnerId;

  @NonNull
  public final TextView clanOwnerName;

  @NonNull
  public final TextView clanRoomNum;

  @NonNull
  public final TextView countText;

  @NonNull
  public final TextView hallAdmin;

  @NonNull
  public final TextView hallIncome;

  @NonNull
  public final TextView singleRoomIncome;

  @NonNull
  public final TextView titleText;

  /**
   * Private so instances come only from bind, which has already checked that every argument was
   * found.
   */
  private ActivityModuleClanBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout clanContainer, @NonNull ImageView backButton,
      @NonNull CircleImageView clanAvatar, @NonNull ImageView clanLevelIcon,
      @NonNull ImageView hallSearchButton, @NonNull LinearLayout hallListLayout,
      @NonNull LinearLayout memberListLayout, @NonNull LinearLayout optionLayout,
      @NonNull NestedScrollView hallScrollView, @NonNull RecyclerView recyclerView,
      @NonNull RecyclerView hallRecyclerView, @NonNull SwipeRefreshLayout refreshLayout,
      @NonNull Toolbar toolbar, @NonNull TextView clanMemberCount, @NonNull TextView clanOwnerId,
      @NonNull TextView clanOwnerName, @NonNull TextView clanRoomNum, @NonNull TextView countText,
      @NonNull TextView hallAdmin, @NonNull TextView hallIncome, @NonNull TextView singleRoomIncome,
      @NonNull TextView titleText) {
    this.rootView = rootView;
    this.clanContainer = clanContainer;
    this.backButton = backButton;
    this.clanAvatar = clanAvatar;
    this.clanLevelIcon = clanLevelIcon;
    this.hallSearchButton = hallSearchButton;
    this.hallListLayout = hallListLayout;
    this.memberListLayout = memberListLayout;
    this.optionLayout = optionLayout;
    this.hallScrollView = hallScrollView;
    this.recyclerView = recyclerView;
    this.hallRecyclerView = hallRecyclerView;
    this.refreshLayout = refreshLayout;
    this.toolbar = toolbar;
    this.clanMemberCount = clanMemberCount;
    this.clanOwnerId = clanOwnerId;
    this.clanOwnerName = clanOwnerName;
    this.clanRoomNum = clanRoomNum;
    this.countText = countText;
    this.hallAdmin = hallAdmin;
    this.hallIncome = hallIncome;
    this.singleRoomIncome = singleRoomIncome;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * The layout is always inflated with attach false and added afterwards; a non-null parent still
   * supplies layout parameters for the root, and attachToParent true needs a non-null parent
   * because addView is called on it.
   */
  @NonNull
  public static ActivityModuleClanBinding inflateWithParent(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_module_clan, parent, false);
    if (attachToParent) {
      // The add happens before bind, so if bind throws, the root is already inside parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModuleClanBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflateWithParent with no parent and no attachment, so the root gets no
    // parent-derived layout parameters.
    return inflateWithParent(inflater, null, false);
  }

  @NonNull
  public static ActivityModuleClanBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // The labeled block is a single exit for every failed lookup: break jumps past the return to
    // the error path, with id still holding the lookup that failed.
    missingId: {
      // Lookups run in this fixed order and stop at the first null; if both iv_back and tv_title
      // were absent, only iv_back would be reported.
      id = R.id.cl_clan;
      // findViewById searches rootView and all its descendants, not only its direct children.
      ConstraintLayout clanContainer = rootView.findViewById(id);
      if (clanContainer == null) {
        break missingId;
      }

      id = R.id.iv_back;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.iv_clan_avatar;
      CircleImageView clanAvatar = rootView.findViewById(id);
      if (clanAvatar == null) {
        break missingId;
      }

      id = R.id.iv_clan_level;
      ImageView clanLevelIcon = rootView.findViewById(id);
      if (clanLevelIcon == null) {
        break missingId;
      }

      id = R.id.iv_hall_member_search;
      ImageView hallSearchButton = rootView.findViewById(id);
      if (hallSearchButton == null) {
        break missingId;
      }

      id = R.id.ll_hall_list;
      LinearLayout hallListLayout = rootView.findViewById(id);
      if (hallListLayout == null) {
        break missingId;
      }

      id = R.id.ll_member_list;
      LinearLayout memberListLayout = rootView.findViewById(id);
      if (memberListLayout == null) {
        break missingId;
      }

      id = R.id.ll_option;
      LinearLayout optionLayout = rootView.findViewById(id);
      if (optionLayout == null) {
        break missingId;
      }

      id = R.id.nsv_hall;
      NestedScrollView hallScrollView = rootView.findViewById(id);
      if (hallScrollView == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = rootView.findViewById(id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.rv_hall;
      RecyclerView hallRecyclerView = rootView.findViewById(id);
      if (hallRecyclerView == null) {
        break missingId;
      }

      // The refresh container is checked here but never configured; only the reference is stored.
      id = R.id.srl_group;
      SwipeRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.tb_hall;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_clan_member_count;
      TextView clanMemberCount = rootView.findViewById(id);
      if (clanMemberCount == null) {
        break missingId;
      }

      id = R.id.tv_clan_owner_id;
      TextView clanOwnerId = rootView.findViewById(id);
      if (clanOwnerId == null) {
        break missingId;
      }

      id = R.id.tv_clan_owner_name;
      TextView clanOwnerName = rootView.findViewById(id);
      if (clanOwnerName == null) {
        break missingId;
      }

      id = R.id.tv_clan_room_num;
      TextView clanRoomNum = rootView.findViewById(id);
      if (clanRoomNum == null) {
        break missingId;
      }

      id = R.id.tv_count;
      TextView countText = rootView.findViewById(id);
      if (countText == null) {
        break missingId;
      }

      id = R.id.tv_hall_admin;
      TextView hallAdmin = rootView.findViewById(id);
      if (hallAdmin == null) {
        break missingId;
      }

      id = R.id.tv_hall_income;
      TextView hallIncome = rootView.findViewById(id);
      if (hallIncome == null) {
        break missingId;
      }

      id = R.id.tv_single_room_income;
      TextView singleRoomIncome = rootView.findViewById(id);
      if (singleRoomIncome == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      // Reached only when all twenty-two lookups succeeded, and the arguments follow the
      // constructor's parameter order.
      return new ActivityModuleClanBinding((RelativeLayout) rootView, clanContainer, backButton,
          clanAvatar, clanLevelIcon, hallSearchButton, hallListLayout, memberListLayout,
          optionLayout, hallScrollView, recyclerView, hallRecyclerView, refreshLayout, toolbar,
          clanMemberCount, clanOwnerId, clanOwnerName, clanRoomNum, countText, hallAdmin, hallIncome,
          singleRoomIncome, titleText);
    }
    // getResourceName turns the numeric id into its full resource name, so a missing tb_hall
    // appears in the message as its name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A binding with absent views is never returned: the method either gives a fully populated
    // object or throws.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
