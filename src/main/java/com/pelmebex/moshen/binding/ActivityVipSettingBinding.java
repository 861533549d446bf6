/*
 * Binds the VIP settings layout without data binding. inflate builds the tree and passes it to
 * bind, which looks up the title bar and then two rows with their switches, by id and in a fixed
 * order. All five views must be present or bind throws for the first one missing, and the root
 * must be a LinearLayout for the final cast.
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
 * View binding for activity_vip_setting: the title bar and the two VIP privacy switches (hidden room entry, hidden profile visits) with their rows.
 */
public final class ActivityVipSettingBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final com.pelmebex.moshen.base.TitleBar titleBar;

  /**
   * Typed as plain View, so whatever widget the layout uses for this row passes the lookup.
   */
  @NonNull
  public final android.view.View groupHideGoRoom;

  @NonNull
  public final com.pelmebex.xchat_android_library.widget.IOSSwitchView switchHideGoRoom;

  @NonNull
  public final android.view.View groupHideLookUser;

  @NonNull
  public final com.pelmebex.xchat_android_library.widget.IOSSwitchView switchHideLookUser;

  private ActivityVipSettingBinding(@NonNull android.widget.LinearLayout rootView, @NonNull com.pelmebex.moshen.base.TitleBar titleBar, @NonNull android.view.View groupHideGoRoom, @NonNull com.pelmebex.xchat_android_library.widget.IOSSwitchView switchHideGoRoom, @NonNull android.view.View groupHideLookUser, @NonNull com.pelmebex.xchat_android_library.widget.IOSSwitchView switchHideLookUser) {
    this.rootView = rootView;
    this.titleBar = titleBar;
    this.groupHideGoRoom = groupHideGoRoom;
    this.switchHideGoRoom = switchHideGoRoom;
    this.groupHideLookUser = groupHideLookUser;
    this.switchHideLookUser = switchHideLookUser;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityVipSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root's layout_ attributes are not applied and the caller
    // places the returned view itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityVipSettingBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated unattached even when attachToParent is true, then added by hand. A null parent with
    // attachToParent true throws at addView, and if bind then throws, the root is already
    // attached.
    View root = inflater.inflate(R.layout.activity_vip_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityVipSettingBinding bind(@NonNull View rootView) {
    int id;
    // The block exits at the first null, so if both switches are missing only switch_hide_go_room
    // is named.
    missingId: {
      id = R.id.title_bar;
      com.pelmebex.moshen.base.TitleBar titleBar = rootView.findViewById(id);
      if (titleBar == null) {
        break missingId;
      }

      id = R.id.group_hide_go_room;
      android.view.View groupHideGoRoom = rootView.findViewById(id);
      if (groupHideGoRoom == null) {
        break missingId;
      }

      id = R.id.switch_hide_go_room;
      com.pelmebex.xchat_android_library.widget.IOSSwitchView switchHideGoRoom = rootView.findViewById(id);
      if (switchHideGoRoom == null) {
        break missingId;
      }

      id = R.id.group_hide_look_user;
      android.view.View groupHideLookUser = rootView.findViewById(id);
      if (groupHideLookUser == null) {
        break missingId;
      }

      id = R.id.switch_hide_look_user;
      com.pelmebex.xchat_android_library.widget.IOSSwitchView switchHideLookUser = rootView.findViewById(id);
      if (switchHideLookUser == null) {
        break missingId;
      }

      return new ActivityVipSettingBinding((android.widget.LinearLayout) rootView, titleBar, groupHideGoRoom, switchHideGoRoom, groupHideLookUser, switchHideLookUser);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
