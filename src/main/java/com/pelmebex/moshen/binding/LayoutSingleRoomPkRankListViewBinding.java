/*
 * Holds direct references to the three avatar images, the three value texts and one further view
 * of the single-room PK rank list layout. inflate creates the layout and hands the root to bind,
 * which looks up all seven views by ID in order. The binding is built only if every view exists;
 * otherwise bind throws, naming the first missing ID. Field numbers follow the IDs: avatar1 comes
 * from iv_avatar_1, value1Text from tv_value_1, and so on.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;

public final class LayoutSingleRoomPkRankListViewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleImageView avatar1;

  @NonNull
  public final CircleImageView avatar2;

  @NonNull
  public final CircleImageView avatar3;

  @NonNull
  public final TextView value1Text;

  @NonNull
  public final TextView value2Text;

  @NonNull
  public final TextView value3Text;

  @NonNull
  public final View mvpView;

  /**
   * Private; bind is the only caller, and it passes only views it has checked are non-null.
   */
  private LayoutSingleRoomPkRankListViewBinding(@NonNull LinearLayout rootView,
      @NonNull CircleImageView avatar1, @NonNull CircleImageView avatar2,
      @NonNull CircleImageView avatar3, @NonNull TextView value1Text,
      @NonNull TextView value2Text, @NonNull TextView value3Text, @NonNull View mvpView) {
    this.rootView = rootView;
    this.avatar1 = avatar1;
    this.avatar2 = avatar2;
    this.avatar3 = avatar3;
    this.value1Text = value1Text;
    this.value2Text = value2Text;
    this.value3Text = value3Text;
    this.mvpView = mvpView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSingleRoomPkRankListViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): no layout parameters from a parent, and nothing
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSingleRoomPkRankListViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even with a parent, so the inflater returns the layout's own root,
    // which bind requires; attaching happens in the next step.
    View root = inflater.inflate(R.layout.layout_single_room_pk_rank_list_view, parent, false);
    // A true attachToParent with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSingleRoomPkRankListViewBinding bind(@NonNull View rootView) {
    int id;
    // Example: if tv_value_2 is absent, the first four lookups succeed, id stays R.id.tv_value_2,
    // and the break skips the constructor, reaching the exception with that ID's resource name.
    missingId: {
      id = R.id.iv_avatar_1;
      CircleImageView avatar1 = rootView.findViewById(id);
      if (avatar1 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_2;
      CircleImageView avatar2 = rootView.findViewById(id);
      if (avatar2 == null) {
        break missingId;
      }

      id = R.id.iv_avatar_3;
      CircleImageView avatar3 = rootView.findViewById(id);
      if (avatar3 == null) {
        break missingId;
      }

      id = R.id.tv_value_1;
      TextView value1Text = rootView.findViewById(id);
      if (value1Text == null) {
        break missingId;
      }

      id = R.id.tv_value_2;
      TextView value2Text = rootView.findViewById(id);
      if (value2Text == null) {
        break missingId;
      }

      id = R.id.tv_value_3;
      TextView value3Text = rootView.findViewById(id);
      if (value3Text == null) {
        break missingId;
      }

      id = R.id.view_mvp;
      View mvpView = rootView.findViewById(id);
      if (mvpView == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout; any other view passed as rootView
      // throws ClassCastException even when all seven IDs are found.
      return new LayoutSingleRoomPkRankListViewBinding((LinearLayout) rootView, avatar1, avatar2,
          avatar3, value1Text, value2Text, value3Text, mvpView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
