/*
 * Binds the views of the dialog_single_room_pk_rule layout to typed fields without data binding.
 * inflate creates the layout and delegates to bind. bind looks up each required view by id and
 * builds the holder only when all seven are found; otherwise it throws, naming the first missing
 * id. getRoot returns the FrameLayout at the top of the layout.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class DialogSingleRoomPkRuleBinding implements ViewBinding {
  /**
   * Root of the layout. bind casts the passed view to FrameLayout, so a different root type fails
   * with ClassCastException.
   */
  @NonNull
  private final FrameLayout rootLayout;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvInvitePk;

  @NonNull
  public final TextView tvInvitePkRule;

  @NonNull
  public final TextView tvRandomPk;

  @NonNull
  public final TextView tvRandomPkRule;

  @NonNull
  public final TextView tvTitle;

  private DialogSingleRoomPkRuleBinding(@NonNull FrameLayout rootLayout, @NonNull ImageView btnClose,
      @NonNull TextView tvRule, @NonNull TextView tvInvitePk, @NonNull TextView tvInvitePkRule,
      @NonNull TextView tvRandomPk, @NonNull TextView tvRandomPkRule, @NonNull TextView tvTitle) {
    this.rootLayout = rootLayout;
    this.btnClose = btnClose;
    this.tvRule = tvRule;
    this.tvInvitePk = tvInvitePk;
    this.tvInvitePkRule = tvInvitePkRule;
    this.tvRandomPk = tvRandomPk;
    this.tvRandomPkRule = tvRandomPkRule;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootLayout;
  }

  @NonNull
  public static DialogSingleRoomPkRuleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout attributes are not turned into layout params, and the
    // root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSingleRoomPkRuleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false, so the parent only supplies layout params. Attaching is done by hand
    // below, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_single_room_pk_rule, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSingleRoomPkRuleBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup, so breaking out of this block leaves id naming
    // the missing view. For example, if tv_invite_pk is absent, the message ends with that entry's
    // full resource name in package:id/name form.
    missingId: {
      id = R.id.iv_close;
      ImageView btnClose = rootView.findViewById(id);
      if (btnClose == null) {
        break missingId;
      }

      // The tvRule field is filled from the tv_content id, so renaming that id in the layout
      // breaks this lookup.
      id = R.id.tv_content;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_invite_pk;
      TextView tvInvitePk = rootView.findViewById(id);
      if (tvInvitePk == null) {
        break missingId;
      }

      id = R.id.tv_invite_pk_rule;
      TextView tvInvitePkRule = rootView.findViewById(id);
      if (tvInvitePkRule == null) {
        break missingId;
      }

      id = R.id.tv_random_pk;
      TextView tvRandomPk = rootView.findViewById(id);
      if (tvRandomPk == null) {
        break missingId;
      }

      id = R.id.tv_random_pk_rule;
      TextView tvRandomPkRule = rootView.findViewById(id);
      if (tvRandomPkRule == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new DialogSingleRoomPkRuleBinding((FrameLayout) rootView, btnClose, tvRule,
          tvInvitePk, tvInvitePkRule, tvRandomPk, tvRandomPkRule, tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
