/*
 * Wraps the inflated room_pk_finish view tree and exposes its child views as final fields, so
 * callers can fill them without repeated lookups. Both inflate overloads end in bind, which
 * resolves every required id under the root in one pass and hands the results to the private
 * constructor. A binding is built only when all of the ids are found. The root must be a
 * FrameLayout because bind casts it to that type. Nothing here holds state beyond the view
 * references, so a binding stays usable as long as its view tree does.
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
 * View binding for room_pk_finish: the result of a room PK: both rooms with their scores and the winner marks, and the top contributor and charm user.
 */
public final class RoomPkFinishBinding implements ViewBinding {
  /**
   * Root of the inflated tree, returned by getRoot. It is typed FrameLayout because bind casts the
   * root view to that type.
   */
  @NonNull
  private final android.widget.FrameLayout rootView;

  @NonNull
  public final android.view.View viewContent;

  @NonNull
  public final android.view.View viewResult;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivRedAvatar;

  @NonNull
  public final android.widget.ImageView ivRedWin;

  @NonNull
  public final android.widget.TextView tvRedTitle;

  @NonNull
  public final android.widget.TextView tvRedValue;

  @NonNull
  public final android.widget.ImageView ivBlueAvatar;

  @NonNull
  public final android.widget.ImageView ivBlueWin;

  @NonNull
  public final android.widget.TextView tvBlueTitle;

  @NonNull
  public final android.widget.TextView tvBlueValue;

  @NonNull
  public final android.view.View viewRankBackground1;

  @NonNull
  public final android.widget.ImageView ivContributeAvatar;

  @NonNull
  public final android.widget.TextView tvContributeNick;

  @NonNull
  public final android.widget.TextView tvContributeValue;

  @NonNull
  public final android.view.View viewRankBackground2;

  @NonNull
  public final android.widget.ImageView ivCharmAvatar;

  @NonNull
  public final android.widget.TextView tvCharmNick;

  @NonNull
  public final android.widget.TextView tvCharmValue;

  /**
   * Reached only from bind after every lookup has succeeded, so each argument is non-null. It only
   * stores references and does no lookup of its own.
   */
  private RoomPkFinishBinding(@NonNull android.widget.FrameLayout rootView, @NonNull android.view.View viewContent, @NonNull android.view.View viewResult, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.ImageView ivRedAvatar, @NonNull android.widget.ImageView ivRedWin, @NonNull android.widget.TextView tvRedTitle, @NonNull android.widget.TextView tvRedValue, @NonNull android.widget.ImageView ivBlueAvatar, @NonNull android.widget.ImageView ivBlueWin, @NonNull android.widget.TextView tvBlueTitle, @NonNull android.widget.TextView tvBlueValue, @NonNull android.view.View viewRankBackground1, @NonNull android.widget.ImageView ivContributeAvatar, @NonNull android.widget.TextView tvContributeNick, @NonNull android.widget.TextView tvContributeValue, @NonNull android.view.View viewRankBackground2, @NonNull android.widget.ImageView ivCharmAvatar, @NonNull android.widget.TextView tvCharmNick, @NonNull android.widget.TextView tvCharmValue) {
    this.rootView = rootView;
    this.viewContent = viewContent;
    this.viewResult = viewResult;
    this.ivClose = ivClose;
    this.ivRedAvatar = ivRedAvatar;
    this.ivRedWin = ivRedWin;
    this.tvRedTitle = tvRedTitle;
    this.tvRedValue = tvRedValue;
    this.ivBlueAvatar = ivBlueAvatar;
    this.ivBlueWin = ivBlueWin;
    this.tvBlueTitle = tvBlueTitle;
    this.tvBlueValue = tvBlueValue;
    this.viewRankBackground1 = viewRankBackground1;
    this.ivContributeAvatar = ivContributeAvatar;
    this.tvContributeNick = tvContributeNick;
    this.tvContributeValue = tvContributeValue;
    this.viewRankBackground2 = viewRankBackground2;
    this.ivCharmAvatar = ivCharmAvatar;
    this.tvCharmNick = tvCharmNick;
    this.tvCharmValue = tvCharmValue;
  }

  /**
   * Returns the same view that was passed to bind, typed as the FrameLayout it was cast to.
   */
  @Override
  @NonNull
  public android.widget.FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the layout params written on the root in the XML
   * are not applied until the caller adds the view to a parent.
   */
  @NonNull
  public static RoomPkFinishBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPkFinishBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Always inflates with attachToRoot false, even when attachment is requested, so the root view
    // itself comes back instead of the parent and can be handed to bind. The parent is still used
    // to build the root's layout params.
    View root = inflater.inflate(R.layout.room_pk_finish, parent, false);
    // When attachToParent is true, parent must be non-null, or the addView call throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Looks up each required id in turn. Any miss breaks out of the labeled block with id still
   * holding the failed id, which the lines after the block turn into an error. The order of the
   * lookups only decides which missing id is reported first.
   */
  @NonNull
  public static RoomPkFinishBinding bind(@NonNull View rootView) {
    // Assigned before each findViewById so that, on a break, it names exactly the view that was
    // not found.
    int id;
    missingId: {
      id = R.id.view_content;
      android.view.View viewContent = rootView.findViewById(id);
      if (viewContent == null) {
        break missingId;
      }

      id = R.id.view_result;
      android.view.View viewResult = rootView.findViewById(id);
      if (viewResult == null) {
        break missingId;
      }

      id = R.id.iv_close;
      android.widget.ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_red_avatar;
      android.widget.ImageView ivRedAvatar = rootView.findViewById(id);
      if (ivRedAvatar == null) {
        break missingId;
      }

      id = R.id.iv_red_win;
      android.widget.ImageView ivRedWin = rootView.findViewById(id);
      if (ivRedWin == null) {
        break missingId;
      }

      id = R.id.tv_red_title;
      android.widget.TextView tvRedTitle = rootView.findViewById(id);
      if (tvRedTitle == null) {
        break missingId;
      }

      id = R.id.tv_red_value;
      android.widget.TextView tvRedValue = rootView.findViewById(id);
      if (tvRedValue == null) {
        break missingId;
      }

      id = R.id.iv_blue_avatar;
      android.widget.ImageView ivBlueAvatar = rootView.findViewById(id);
      if (ivBlueAvatar == null) {
        break missingId;
      }

      id = R.id.iv_blue_win;
      android.widget.ImageView ivBlueWin = rootView.findViewById(id);
      if (ivBlueWin == null) {
        break missingId;
      }

      id = R.id.tv_blue_title;
      android.widget.TextView tvBlueTitle = rootView.findViewById(id);
      if (tvBlueTitle == null) {
        break missingId;
      }

      id = R.id.tv_blue_value;
      android.widget.TextView tvBlueValue = rootView.findViewById(id);
      if (tvBlueValue == null) {
        break missingId;
      }

      id = R.id.view_rank_background1;
      android.view.View viewRankBackground1 = rootView.findViewById(id);
      if (viewRankBackground1 == null) {
        break missingId;
      }

      id = R.id.iv_contribute_avatar;
      android.widget.ImageView ivContributeAvatar = rootView.findViewById(id);
      if (ivContributeAvatar == null) {
        break missingId;
      }

      id = R.id.tv_contribute_nick;
      android.widget.TextView tvContributeNick = rootView.findViewById(id);
      if (tvContributeNick == null) {
        break missingId;
      }

      id = R.id.tv_contribute_value;
      android.widget.TextView tvContributeValue = rootView.findViewById(id);
      if (tvContributeValue == null) {
        break missingId;
      }

      id = R.id.view_rank_background2;
      android.view.View viewRankBackground2 = rootView.findViewById(id);
      if (viewRankBackground2 == null) {
        break missingId;
      }

      id = R.id.iv_charm_avatar;
      android.widget.ImageView ivCharmAvatar = rootView.findViewById(id);
      if (ivCharmAvatar == null) {
        break missingId;
      }

      id = R.id.tv_charm_nick;
      android.widget.TextView tvCharmNick = rootView.findViewById(id);
      if (tvCharmNick == null) {
        break missingId;
      }

      id = R.id.tv_charm_value;
      android.widget.TextView tvCharmValue = rootView.findViewById(id);
      if (tvCharmValue == null) {
        break missingId;
      }

      // Reached only when all nineteen lookups found a view. The cast throws ClassCastException if
      // the layout's root is not a FrameLayout, and each typed assignment above does the same if a
      // view has another type.
      return new RoomPkFinishBinding((android.widget.FrameLayout) rootView, viewContent, viewResult, ivClose, ivRedAvatar, ivRedWin, tvRedTitle, tvRedValue, ivBlueAvatar, ivBlueWin, tvBlueTitle, tvBlueValue, viewRankBackground1, ivContributeAvatar, tvContributeNick, tvContributeValue, viewRankBackground2, ivCharmAvatar, tvCharmNick, tvCharmValue);
    }
    // Turns the numeric id into its full package:type/entry resource name, so a missing iv_close
    // is reported by name rather than as an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // Fails at once instead of returning a partly filled binding, so callers never receive a
    // binding with a missing view.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
