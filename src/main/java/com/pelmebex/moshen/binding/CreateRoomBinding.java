/*
 * Inflates the dialog_create_room layout and keeps typed references to its ConstraintLayout root
 * and eight child views: an ImageView, two RadioButtons, a RadioGroup, a RecyclerView and three
 * TextViews. Both inflate overloads end in bind. bind looks up every view by id in field order and
 * builds the instance only when all eight are found. If a lookup fails, bind stops there and
 * throws a NullPointerException that names that view's resource, so a constructed binding holds no
 * null view.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class CreateRoomBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final RadioButton rbGameRoom;

  @NonNull
  public final RadioButton rbPartyRoom;

  @NonNull
  public final RadioGroup rgType;

  @NonNull
  public final RecyclerView rvGame;

  @NonNull
  public final TextView tvCreate;

  @NonNull
  public final TextView tvPlayType;

  @NonNull
  public final TextView tvTitle;

  private CreateRoomBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivClose,
      @NonNull RadioButton rbGameRoom, @NonNull RadioButton rbPartyRoom,
      @NonNull RadioGroup rgType, @NonNull RecyclerView rvGame, @NonNull TextView tvCreate,
      @NonNull TextView tvPlayType, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.rbGameRoom = rbGameRoom;
    this.rbPartyRoom = rbPartyRoom;
    this.rgType = rgType;
    this.rvGame = rvGame;
    this.tvCreate = tvCreate;
    this.tvPlayType = tvPlayType;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateRoomBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater derive layout params from parent without
    // attaching the root. Attachment is left to addView below, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.dialog_create_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateRoomBinding bind(@NonNull View rootView) {
    // Each lookup records its id first so a missing view can be reported by name.
    int id;
    // A break leaves this block with id still holding the view that was not found. The lookups run
    // in field order, so if several views are absent only the first one is reported.
    missingId: {
      id = R.id.iv_close;
      ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.rb_game_room;
      RadioButton rbGameRoom = rootView.findViewById(id);
      if (rbGameRoom == null) {
        break missingId;
      }

      id = R.id.rb_party_room;
      RadioButton rbPartyRoom = rootView.findViewById(id);
      if (rbPartyRoom == null) {
        break missingId;
      }

      id = R.id.rg_type;
      RadioGroup rgType = rootView.findViewById(id);
      if (rgType == null) {
        break missingId;
      }

      id = R.id.rv_game;
      RecyclerView rvGame = rootView.findViewById(id);
      if (rvGame == null) {
        break missingId;
      }

      id = R.id.tv_create;
      TextView tvCreate = rootView.findViewById(id);
      if (tvCreate == null) {
        break missingId;
      }

      id = R.id.tv_play_type;
      TextView tvPlayType = rootView.findViewById(id);
      if (tvPlayType == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new CreateRoomBinding((ConstraintLayout) rootView, ivClose, rbGameRoom, rbPartyRoom,
          rgType, rvGame, tvCreate, tvPlayType, tvTitle);
    }
    // Converts the numeric id into its readable package:type/entry resource name for the message.
    // For example, a missing tv_title is reported by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
