/*
 * Binds room_pk_create with plain view binding, looking up fourteen child views by id in a fixed
 * order and keeping them with the root in final fields. inflate creates the tree unattached,
 * optionally adds it to the parent, then hands the root to bind; bind also works on a tree
 * inflated elsewhere. The first view not found ends the lookups and throws with that view's
 * resource name. A layout missing several ids therefore reports only the first in this order.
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
 * View binding for room_pk_create: the opponent room picker, the duration choices or input, the PK message and the submit button.
 */
public final class RoomPkCreateBinding implements ViewBinding {
  /**
   * Kept private and returned through getRoot, which narrows the ViewBinding return type to
   * LinearLayout.
   */
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.ImageView ivClose;

  @NonNull
  public final android.widget.ImageView ivAddPkRoom;

  @NonNull
  public final android.widget.LinearLayout llPkRoom;

  @NonNull
  public final android.widget.ImageView ivPkRoomAvatar;

  @NonNull
  public final android.widget.TextView tvPkRoomTitle;

  @NonNull
  public final android.widget.TextView tvPkRoomId;

  @NonNull
  public final android.widget.ImageView ivDeletePkRoom;

  /**
   * The RadioGroup, its three RadioButtons and etDuration are separate lookups. Nothing in this
   * class links a checked button to the text field, so the owning code decides which one supplies
   * the duration.
   */
  @NonNull
  public final android.widget.RadioGroup rgDuration;

  @NonNull
  public final android.widget.RadioButton rbDuration10;

  @NonNull
  public final android.widget.RadioButton rbDuration20;

  @NonNull
  public final android.widget.RadioButton rbDuration30;

  @NonNull
  public final android.widget.EditText etDuration;

  @NonNull
  public final android.widget.EditText etMessage;

  @NonNull
  public final android.widget.TextView tvSubmit;

  private RoomPkCreateBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.ImageView ivClose, @NonNull android.widget.ImageView ivAddPkRoom, @NonNull android.widget.LinearLayout llPkRoom, @NonNull android.widget.ImageView ivPkRoomAvatar, @NonNull android.widget.TextView tvPkRoomTitle, @NonNull android.widget.TextView tvPkRoomId, @NonNull android.widget.ImageView ivDeletePkRoom, @NonNull android.widget.RadioGroup rgDuration, @NonNull android.widget.RadioButton rbDuration10, @NonNull android.widget.RadioButton rbDuration20, @NonNull android.widget.RadioButton rbDuration30, @NonNull android.widget.EditText etDuration, @NonNull android.widget.EditText etMessage, @NonNull android.widget.TextView tvSubmit) {
    this.rootView = rootView;
    this.ivClose = ivClose;
    this.ivAddPkRoom = ivAddPkRoom;
    this.llPkRoom = llPkRoom;
    this.ivPkRoomAvatar = ivPkRoomAvatar;
    this.tvPkRoomTitle = tvPkRoomTitle;
    this.tvPkRoomId = tvPkRoomId;
    this.ivDeletePkRoom = ivDeletePkRoom;
    this.rgDuration = rgDuration;
    this.rbDuration10 = rbDuration10;
    this.rbDuration20 = rbDuration20;
    this.rbDuration30 = rbDuration30;
    this.etDuration = etDuration;
    this.etMessage = etMessage;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RoomPkCreateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RoomPkCreateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflates with attachToRoot false, so the parent only supplies layout parameters, then adds
    // the root itself when asked. A null parent with attachToParent true throws at addView.
    View root = inflater.inflate(R.layout.room_pk_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RoomPkCreateBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so the error path after the block can name exactly the
    // view that was missing.
    int id;
    // Each lookup breaks out of this block on null and skips the rest. For example, a layout
    // without rb_duration20 stops there, and rb_duration30 and the later ids are never searched.
    missingId: {
      id = R.id.iv_close;
      android.widget.ImageView ivClose = rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_add_pk_room;
      android.widget.ImageView ivAddPkRoom = rootView.findViewById(id);
      if (ivAddPkRoom == null) {
        break missingId;
      }

      id = R.id.ll_pk_room;
      android.widget.LinearLayout llPkRoom = rootView.findViewById(id);
      if (llPkRoom == null) {
        break missingId;
      }

      id = R.id.iv_pk_room_avatar;
      android.widget.ImageView ivPkRoomAvatar = rootView.findViewById(id);
      if (ivPkRoomAvatar == null) {
        break missingId;
      }

      id = R.id.tv_pk_room_title;
      android.widget.TextView tvPkRoomTitle = rootView.findViewById(id);
      if (tvPkRoomTitle == null) {
        break missingId;
      }

      id = R.id.tv_pk_room_id;
      android.widget.TextView tvPkRoomId = rootView.findViewById(id);
      if (tvPkRoomId == null) {
        break missingId;
      }

      id = R.id.iv_delete_pk_room;
      android.widget.ImageView ivDeletePkRoom = rootView.findViewById(id);
      if (ivDeletePkRoom == null) {
        break missingId;
      }

      id = R.id.rg_duration;
      android.widget.RadioGroup rgDuration = rootView.findViewById(id);
      if (rgDuration == null) {
        break missingId;
      }

      id = R.id.rb_duration10;
      android.widget.RadioButton rbDuration10 = rootView.findViewById(id);
      if (rbDuration10 == null) {
        break missingId;
      }

      id = R.id.rb_duration20;
      android.widget.RadioButton rbDuration20 = rootView.findViewById(id);
      if (rbDuration20 == null) {
        break missingId;
      }

      id = R.id.rb_duration30;
      android.widget.RadioButton rbDuration30 = rootView.findViewById(id);
      if (rbDuration30 == null) {
        break missingId;
      }

      id = R.id.et_duration;
      android.widget.EditText etDuration = rootView.findViewById(id);
      if (etDuration == null) {
        break missingId;
      }

      id = R.id.et_message;
      android.widget.EditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.tv_submit;
      android.widget.TextView tvSubmit = rootView.findViewById(id);
      if (tvSubmit == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The root is cast to LinearLayout, and a
      // different root type would throw ClassCastException here.
      return new RoomPkCreateBinding((android.widget.LinearLayout) rootView, ivClose, ivAddPkRoom, llPkRoom, ivPkRoomAvatar, tvPkRoomTitle, tvPkRoomId, ivDeletePkRoom, rgDuration, rbDuration10, rbDuration20, rbDuration30, etDuration, etMessage, tvSubmit);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message, and it
    // throws Resources.NotFoundException if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
