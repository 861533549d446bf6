/*
 * Binds the new-user greeting dialog layout by looking up each of its eight child views by id and
 * holding them in final fields beside the FrameLayout root. Both inflate overloads load the layout
 * and then delegate to bind, which is the one place views are resolved. bind either returns a
 * fully populated object or throws, so no view field is null on a returned instance.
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

public final class DialogNewUserHelloBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView audioControl;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView goRoom;

  @NonNull
  public final ImageView ivTitle;

  @NonNull
  public final ImageView livUser;

  @NonNull
  public final LinearLayout llAudio;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNick;

  private DialogNewUserHelloBinding(@NonNull FrameLayout rootView, @NonNull ImageView audioControl,
      @NonNull ImageView avatar, @NonNull ImageView goRoom, @NonNull ImageView ivTitle,
      @NonNull ImageView livUser, @NonNull LinearLayout llAudio, @NonNull TextView tvContent,
      @NonNull TextView tvNick) {
    this.rootView = rootView;
    this.audioControl = audioControl;
    this.avatar = avatar;
    this.goRoom = goRoom;
    this.ivTitle = ivTitle;
    this.livUser = livUser;
    this.llAudio = llAudio;
    this.tvContent = tvContent;
    this.tvNick = tvNick;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogNewUserHelloBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and with no parent, so the caller must place the root view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogNewUserHelloBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here; the parent, when given, only supplies layout params, and
    // attachment is done by hand below.
    View root = inflater.inflate(R.layout.dialog_new_user_hello, parent, false);
    // A true flag requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogNewUserHelloBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup writes its id into id before searching. When a view is missing, the labeled
    // break leaves the block with id still naming that view. Lookups run in a fixed order, so the
    // first absent view is the one reported.
    missingId: {
      id = R.id.iv_audio_control;
      ImageView audioControl = (ImageView) rootView.findViewById(id);
      if (audioControl == null) {
        break missingId;
      }

      id = R.id.iv_avatar;
      ImageView avatar = (ImageView) rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_go_room;
      ImageView goRoom = (ImageView) rootView.findViewById(id);
      if (goRoom == null) {
        break missingId;
      }

      id = R.id.iv_title;
      ImageView ivTitle = (ImageView) rootView.findViewById(id);
      if (ivTitle == null) {
        break missingId;
      }

      id = R.id.liv_user;
      ImageView livUser = (ImageView) rootView.findViewById(id);
      if (livUser == null) {
        break missingId;
      }

      id = R.id.ll_audio;
      LinearLayout llAudio = (LinearLayout) rootView.findViewById(id);
      if (llAudio == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = (TextView) rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_nick;
      TextView tvNick = (TextView) rootView.findViewById(id);
      if (tvNick == null) {
        break missingId;
      }

      // This is reached only after all eight lookups succeed. The root is cast to FrameLayout, so
      // bind expects the layout's root to be of that type.
      return new DialogNewUserHelloBinding((FrameLayout) rootView, audioControl, avatar, goRoom,
          ivTitle, livUser, llAudio, tvContent, tvNick);
    }
    // Converts the numeric id into its resource name so the message identifies the view; for
    // example, the name ends in iv_avatar when that lookup failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
