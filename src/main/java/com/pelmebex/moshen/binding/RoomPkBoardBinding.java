/*
 * Wraps the layout_room_pk_board_view layout. Its FrameLayout root holds a ConstraintLayout with
 * left and right avatars, room names and scores, a score progress bar, an SVGA animation view,
 * four rank list views and several texts. inflate inflates the layout and passes the root to bind.
 * bind looks up every child by id and either builds the binding or throws, naming the first id it
 * could not find. The binding keeps no state beyond the view references, and getRoot returns the
 * FrameLayout.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.anotherroompk.RoomPKRankListView;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;

public final class RoomPkBoardBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ConstraintLayout clRoot;

  @NonNull
  public final Group groupRank;

  @NonNull
  public final CircleImageView ivAvatarLeft;

  @NonNull
  public final CircleImageView ivAvatarRight;

  @NonNull
  public final ImageView ivDetails;

  @NonNull
  public final ImageView ivHelp;

  @NonNull
  public final ProgressBar pbScore;

  @NonNull
  public final SVGAImageView svgaHot;

  @NonNull
  public final TextView tvCharmTitle;

  @NonNull
  public final TextView tvContributeTitle;

  @NonNull
  public final TextView tvEndHint;

  @NonNull
  public final TextView tvGoAnotherRoom;

  @NonNull
  public final TextView tvRoomNameLeft;

  @NonNull
  public final TextView tvRoomNameRight;

  @NonNull
  public final TextView tvScoreLeft;

  @NonNull
  public final TextView tvScoreRight;

  @NonNull
  public final TextView tvSendGift;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final View viewHelpAnchor;

  /**
   * The four rank list views are split by title (charm versus contribute) and by side (left versus
   * right), matching the left and right avatar, name and score views.
   */
  @NonNull
  public final RoomPKRankListView viewRankListCharmLeft;

  @NonNull
  public final RoomPKRankListView viewRankListCharmRight;

  @NonNull
  public final RoomPKRankListView viewRankListContributeLeft;

  @NonNull
  public final RoomPKRankListView viewRankListContributeRight;

  /**
   * Private, so instances come only from bind, after every view has been found.
   */
  private RoomPkBoardBinding(@NonNull FrameLayout rootView, @NonNull ConstraintLayout clRoot,
      @NonNull Group groupRank, @NonNull CircleImageView ivAvatarLeft,
      @NonNull CircleImageView ivAvatarRight, @NonNull ImageView ivDetails,
      @NonNull ImageView ivHelp, @NonNull ProgressBar pbScore, @NonNull SVGAImageView svgaHot,
      @NonNull TextView tvCharmTitle, @NonNull TextView tvContributeTitle,
      @NonNull TextView tvEndHint, @NonNull TextView tvGoAnotherRoom,
      @NonNull TextView tvRoomNameLeft, @NonNull TextView tvRoomNameRight,
      @NonNull TextView tvScoreLeft, @NonNull TextView tvScoreRight, @NonNull TextView tvSendGift,
      @NonNull TextView tvTime, @NonNull View viewHelpAnchor,
      @NonNull RoomPKRankListView viewRankListCharmLeft,
      @NonNull RoomPKRankListView viewRankListCharmRight,
      @NonNull RoomPKRankListView viewRankListContributeLeft,
      @NonNull RoomPKRankListView viewRankListContributeRight) {
    this.rootView = rootView;
    this.clRoot = clRoot;
    this.groupRank = groupRank;
    this.ivAvatarLeft = ivAvatarLeft;
    this.ivAvatarRight = ivAvatarRight;
    this.ivDetails = ivDetails;
    this.ivHelp = ivHelp;
    this.pbScore = pbScore;
    this.svgaHot = svgaHot;
    this.tvCharmTitle = tvCharmTitle;
    this.tvContributeTitle = tvContributeTitle;
    this.tvEndHint = tvEndHint;
    this.tvGoAnotherRoom = tvGoAnotherRoom;
    this.tvRoomNameLeft = tvRoomNameLeft;
    this.tvRoomNameRight = tvRoomNameRight;
    this.tvScoreLeft = tvScoreLeft;
    this.tvScoreRight = tvScoreRight;
    this.tvSendGift = tvSendGift;
    this.tvTime = tvTime;
    this.viewHelpAnchor = viewHelpAnchor;
    this.viewRankListCharmLeft = viewRankListCharmLeft;
    this.viewRankListCharmRight = viewRankListCharmRight;
    this.viewRankListContributeLeft = viewRankListContributeLeft;
    this.viewRankListContributeRight = viewRankListContributeRight;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPkBoardBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPkBoardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false so that the root, not the parent, is returned and
    // passed to bind; attaching is done by hand below.
    View root = inflater.inflate(R.layout.layout_room_pk_board_view, parent, false);
    // When attachToParent is true the parent must be non-null, otherwise addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPkBoardBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it still names the view that was
    // missing.
    int id;
    // Labeled block: every failed lookup breaks out to the throw after it, and the only normal
    // exit is the return, so reaching the throw always means a view was missing.
    missingId: {
      id = R.id.cl_root;
      // findViewById searches the whole tree under rootView, including rootView itself.
      ConstraintLayout clRoot = rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.group_rank;
      Group groupRank = rootView.findViewById(id);
      if (groupRank == null) {
        break missingId;
      }

      id = R.id.iv_avatar_left;
      CircleImageView ivAvatarLeft = rootView.findViewById(id);
      if (ivAvatarLeft == null) {
        break missingId;
      }

      id = R.id.iv_avatar_right;
      CircleImageView ivAvatarRight = rootView.findViewById(id);
      if (ivAvatarRight == null) {
        break missingId;
      }

      id = R.id.iv_details;
      ImageView ivDetails = rootView.findViewById(id);
      if (ivDetails == null) {
        break missingId;
      }

      id = R.id.iv_help;
      ImageView ivHelp = rootView.findViewById(id);
      if (ivHelp == null) {
        break missingId;
      }

      id = R.id.pb_score;
      ProgressBar pbScore = rootView.findViewById(id);
      if (pbScore == null) {
        break missingId;
      }

      id = R.id.svga_hot;
      SVGAImageView svgaHot = rootView.findViewById(id);
      if (svgaHot == null) {
        break missingId;
      }

      id = R.id.tv_charm_title;
      TextView tvCharmTitle = rootView.findViewById(id);
      if (tvCharmTitle == null) {
        break missingId;
      }

      id = R.id.tv_contribute_title;
      TextView tvContributeTitle = rootView.findViewById(id);
      if (tvContributeTitle == null) {
        break missingId;
      }

      id = R.id.tv_end_hint;
      TextView tvEndHint = rootView.findViewById(id);
      if (tvEndHint == null) {
        break missingId;
      }

      id = R.id.tv_go_another_room;
      TextView tvGoAnotherRoom = rootView.findViewById(id);
      if (tvGoAnotherRoom == null) {
        break missingId;
      }

      id = R.id.tv_room_name_left;
      TextView tvRoomNameLeft = rootView.findViewById(id);
      if (tvRoomNameLeft == null) {
        break missingId;
      }

      id = R.id.tv_room_name_right;
      TextView tvRoomNameRight = rootView.findViewById(id);
      if (tvRoomNameRight == null) {
        break missingId;
      }

      id = R.id.tv_score_left;
      TextView tvScoreLeft = rootView.findViewById(id);
      if (tvScoreLeft == null) {
        break missingId;
      }

      id = R.id.tv_score_right;
      TextView tvScoreRight = rootView.findViewById(id);
      if (tvScoreRight == null) {
        break missingId;
      }

      id = R.id.tv_send_gift;
      TextView tvSendGift = rootView.findViewById(id);
      if (tvSendGift == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.view_help_anchor;
      // Looked up as a plain View, so any view type carrying this id satisfies the check.
      View viewHelpAnchor = rootView.findViewById(id);
      if (viewHelpAnchor == null) {
        break missingId;
      }

      id = R.id.view_rank_list_charm_left;
      RoomPKRankListView viewRankListCharmLeft = rootView.findViewById(id);
      if (viewRankListCharmLeft == null) {
        break missingId;
      }

      id = R.id.view_rank_list_charm_right;
      RoomPKRankListView viewRankListCharmRight = rootView.findViewById(id);
      if (viewRankListCharmRight == null) {
        break missingId;
      }

      id = R.id.view_rank_list_contribute_left;
      RoomPKRankListView viewRankListContributeLeft = rootView.findViewById(id);
      if (viewRankListContributeLeft == null) {
        break missingId;
      }

      id = R.id.view_rank_list_contribute_right;
      RoomPKRankListView viewRankListContributeRight = rootView.findViewById(id);
      if (viewRankListContributeRight == null) {
        break missingId;
      }

      // All 23 lookups succeeded. The cast throws a ClassCastException if the inflated root is not
      // a FrameLayout.
      return new RoomPkBoardBinding((FrameLayout) rootView, clRoot, groupRank, ivAvatarLeft,
          ivAvatarRight, ivDetails, ivHelp, pbScore, svgaHot, tvCharmTitle, tvContributeTitle,
          tvEndHint, tvGoAnotherRoom, tvRoomNameLeft, tvRoomNameRight, tvScoreLeft, tvScoreRight,
          tvSendGift, tvTime, viewHelpAnchor, viewRankListCharmLeft, viewRankListCharmRight,
          viewRankListContributeLeft, viewRankListContributeRight);
    }
    // For example, if tv_time is absent, id still equals R.id.tv_time, and the message is the
    // prefix followed by that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
