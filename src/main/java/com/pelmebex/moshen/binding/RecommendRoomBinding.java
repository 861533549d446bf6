/*
 * Gives typed access to the views of the dialog_recommend_room layout. These are a LinearLayout
 * root holding a rounded avatar, a close icon and three TextViews for the go action, the room
 * title and the title. inflate builds the layout detached, adds it to the parent when asked, and
 * passes the root to bind. bind looks each view up by ID in the order avatar, close, go, room
 * title, title, and throws a NullPointerException naming the first ID it cannot find.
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
import androidx.viewbinding.ViewBinding;

import com.makeramen.roundedimageview.RoundedImageView;
import com.pelmebex.moshen.R;

public final class RecommendRoomBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final TextView goButton;

  @NonNull
  public final TextView roomTitle;

  @NonNull
  public final TextView title;

  /**
   * Only bind calls this constructor, after every lookup has succeeded, so each NonNull field
   * holds a found view.
   */
  private RecommendRoomBinding(@NonNull LinearLayout rootView, @NonNull RoundedImageView avatar,
      @NonNull ImageView closeIcon, @NonNull TextView goButton, @NonNull TextView roomTitle,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.closeIcon = closeIcon;
    this.goButton = goButton;
    this.roomTitle = roomTitle;
    this.title = title;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static RecommendRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RecommendRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_recommend_room, parent, false);
    // Passing attachToParent as true requires a non-null parent. The root is inflated unattached
    // so that bind receives the root itself rather than the parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RecommendRoomBinding bind(@NonNull View rootView) {
    int id;
    // Example: if iv_close is missing, the block exits with id set to R.id.iv_close and the
    // message names that resource, while tv_go and the later IDs are never searched.
    missingId: {
      id = R.id.iv_avatar;
      RoundedImageView avatar = rootView.findViewById(id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.tv_go;
      TextView goButton = rootView.findViewById(id);
      if (goButton == null) {
        break missingId;
      }

      id = R.id.tv_room_title;
      TextView roomTitle = rootView.findViewById(id);
      if (roomTitle == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new RecommendRoomBinding((LinearLayout) rootView, avatar, closeIcon, goButton,
          roomTitle, title);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
