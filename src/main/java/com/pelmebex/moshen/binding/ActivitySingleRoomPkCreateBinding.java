/*
 * Binds the PK-creation layout, whose root must be a FrameLayout, to seventeen typed child
 * references: two text inputs, add and delete icons, an avatar, a room row, three radio buttons
 * with their group, and several labels. Both inflate overloads funnel into bind, which checks each
 * child in a fixed order and throws on the first one absent. A built binding therefore never holds
 * a null view. The class keeps no other state.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class ActivitySingleRoomPkCreateBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etPkDesc;

  @NonNull
  public final EditText etPkTime;

  @NonNull
  public final ImageView ivAddPkRoom;

  @NonNull
  public final CircleImageView ivPkAvatar;

  @NonNull
  public final ImageView ivDelPkRoom;

  @NonNull
  public final LinearLayout llPkRoom;

  @NonNull
  public final RadioButton rbMin10;

  @NonNull
  public final RadioButton rbMin20;

  @NonNull
  public final RadioButton rbMin30;

  @NonNull
  public final RadioGroup rgDuration;

  @NonNull
  public final TextView tvOk;

  @NonNull
  public final TextView tvPkDesc;

  @NonNull
  public final TextView tvPkObject;

  @NonNull
  public final TextView tvPkTime;

  @NonNull
  public final TextView tvRoomId;

  @NonNull
  public final TextView tvRoomTitle;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private, so bind is the only way to build one, and it has already checked every argument for
   * null.
   */
  private ActivitySingleRoomPkCreateBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etPkDesc, @NonNull EditText etPkTime, @NonNull ImageView ivAddPkRoom,
      @NonNull CircleImageView ivPkAvatar, @NonNull ImageView ivDelPkRoom,
      @NonNull LinearLayout llPkRoom, @NonNull RadioButton rbMin10, @NonNull RadioButton rbMin20,
      @NonNull RadioButton rbMin30, @NonNull RadioGroup rgDuration, @NonNull TextView tvOk,
      @NonNull TextView tvPkDesc, @NonNull TextView tvPkObject, @NonNull TextView tvPkTime,
      @NonNull TextView tvRoomId, @NonNull TextView tvRoomTitle, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.etPkDesc = etPkDesc;
    this.etPkTime = etPkTime;
    this.ivAddPkRoom = ivAddPkRoom;
    this.ivPkAvatar = ivPkAvatar;
    this.ivDelPkRoom = ivDelPkRoom;
    this.llPkRoom = llPkRoom;
    this.rbMin10 = rbMin10;
    this.rbMin20 = rbMin20;
    this.rbMin30 = rbMin30;
    this.rgDuration = rgDuration;
    this.tvOk = tvOk;
    this.tvPkDesc = tvPkDesc;
    this.tvPkObject = tvPkObject;
    this.tvPkTime = tvPkTime;
    this.tvRoomId = tvRoomId;
    this.tvRoomTitle = tvRoomTitle;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySingleRoomPkCreateBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no container: the inflated root gets no layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySingleRoomPkCreateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false for attach keeps the returned view equal to the layout root, which bind casts.
    // A true attachToParent then adds that root by hand and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_single_room_pk_create, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySingleRoomPkCreateBinding bind(@NonNull View rootView) {
    // Holds the id being checked, so the labelled block can exit with a break and still report
    // which view failed. Checking stops at the first missing view.
    int id;
    missingId: {
      // Several fields use ids whose names differ from the field: etPkDesc is edit_desc, etPkTime
      // is edit_time, ivPkAvatar is iv_avatar and rgDuration is rg.
      id = R.id.edit_desc;
      EditText etPkDesc = rootView.findViewById(id);
      if (etPkDesc == null) {
        break missingId;
      }

      id = R.id.edit_time;
      EditText etPkTime = rootView.findViewById(id);
      if (etPkTime == null) {
        break missingId;
      }

      id = R.id.iv_add_pk_room;
      ImageView ivAddPkRoom = rootView.findViewById(id);
      if (ivAddPkRoom == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      // The lookup result is assigned to CircleImageView. A view of another class under iv_avatar
      // fails with ClassCastException, not with the missing-view message.
      CircleImageView ivPkAvatar = rootView.findViewById(id);
      if (ivPkAvatar == null) {
        break missingId;
      }

      id = R.id.iv_del_pk_room;
      ImageView ivDelPkRoom = rootView.findViewById(id);
      if (ivDelPkRoom == null) {
        break missingId;
      }

      id = R.id.ll_pk_room;
      LinearLayout llPkRoom = rootView.findViewById(id);
      if (llPkRoom == null) {
        break missingId;
      }

      id = R.id.rb_min_10;
      RadioButton rbMin10 = rootView.findViewById(id);
      if (rbMin10 == null) {
        break missingId;
      }

      id = R.id.rb_min_20;
      RadioButton rbMin20 = rootView.findViewById(id);
      if (rbMin20 == null) {
        break missingId;
      }

      id = R.id.rb_min_30;
      RadioButton rbMin30 = rootView.findViewById(id);
      if (rbMin30 == null) {
        break missingId;
      }

      // The group is checked after its three buttons. If several views are missing, this order
      // decides which id the error reports.
      id = R.id.rg;
      RadioGroup rgDuration = rootView.findViewById(id);
      if (rgDuration == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      id = R.id.tv_pk_desc;
      TextView tvPkDesc = rootView.findViewById(id);
      if (tvPkDesc == null) {
        break missingId;
      }

      id = R.id.tv_pk_object;
      TextView tvPkObject = rootView.findViewById(id);
      if (tvPkObject == null) {
        break missingId;
      }

      id = R.id.tv_pk_time;
      TextView tvPkTime = rootView.findViewById(id);
      if (tvPkTime == null) {
        break missingId;
      }

      id = R.id.tv_room_id;
      TextView tvRoomId = rootView.findViewById(id);
      if (tvRoomId == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      TextView tvRoomTitle = rootView.findViewById(id);
      if (tvRoomTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // Runs only once all seventeen lookups have passed. A root that is not a FrameLayout throws
      // ClassCastException.
      return new ActivitySingleRoomPkCreateBinding((FrameLayout) rootView, etPkDesc, etPkTime,
          ivAddPkRoom, ivPkAvatar, ivDelPkRoom, llPkRoom, rbMin10, rbMin20, rbMin30, rgDuration,
          tvOk, tvPkDesc, tvPkObject, tvPkTime, tvRoomId, tvRoomTitle, tvTitle);
    }
    // Converts the last id tried into a resource name, such as package:id/tv_ok, so the
    // NullPointerException says which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
