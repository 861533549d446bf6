/*
 * Binds R.layout.dialog_send_broadcast without data binding. inflate builds the view tree and
 * optionally adds it to a parent; bind then looks up twelve child views by id and wraps them, with
 * the FrameLayout root, in an immutable holder. The holder has no listeners or state of its own,
 * so callers read the public fields and getRoot(). A layout missing any of the twelve ids makes
 * bind throw instead of returning a partly filled binding.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class DialogSendBroadcastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText editContent;

  @NonNull
  public final FrameLayout editContainer;

  @NonNull
  public final ImageView closeIcon;

  @NonNull
  public final RecyclerView recommendList;

  @NonNull
  public final TextView availableCount;

  @NonNull
  public final TextView availableCountNum;

  @NonNull
  public final TextView contentNumLimit;

  @NonNull
  public final TextView contentTitle;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView sendHint;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView topHint;

  private DialogSendBroadcastBinding(@NonNull FrameLayout rootView,
      @NonNull EditText editContent, @NonNull FrameLayout editContainer,
      @NonNull ImageView closeIcon, @NonNull RecyclerView recommendList,
      @NonNull TextView availableCount, @NonNull TextView availableCountNum,
      @NonNull TextView contentNumLimit, @NonNull TextView contentTitle, @NonNull TextView sendText,
      @NonNull TextView sendHint, @NonNull TextView titleText, @NonNull TextView topHint) {
    this.rootView = rootView;
    this.editContent = editContent;
    this.editContainer = editContainer;
    this.closeIcon = closeIcon;
    this.recommendList = recommendList;
    this.availableCount = availableCount;
    this.availableCountNum = availableCountNum;
    this.contentNumLimit = contentNumLimit;
    this.contentTitle = contentTitle;
    this.sendText = sendText;
    this.sendHint = sendHint;
    this.titleText = titleText;
    this.topHint = topHint;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSendBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with no parent, so the root gets no parent layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSendBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards lets bind run on the new root;
    // inflate would return the parent instead if it attached.
    View root = inflater.inflate(R.layout.dialog_send_broadcast, parent, false);
    if (attachToParent) {
      // Only reached when attachToParent is true; parent must then be non-null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSendBroadcastBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each found view is a local of this block, so the constructor call at its end is reached only
    // when all twelve lookups succeed; a break jumps to the error path with id still holding the
    // failing lookup.
    missingId: {
      id = R.id.edit_content;
      EditText editContent = rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.fl_edit_container;
      FrameLayout editContainer = rootView.findViewById(id);
      if (editContainer == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView closeIcon = rootView.findViewById(id);
      if (closeIcon == null) {
        break missingId;
      }

      id = R.id.rv_recommend;
      RecyclerView recommendList = rootView.findViewById(id);
      if (recommendList == null) {
        break missingId;
      }

      id = R.id.tv_available_count;
      TextView availableCount = rootView.findViewById(id);
      if (availableCount == null) {
        break missingId;
      }

      id = R.id.tv_available_count_num;
      TextView availableCountNum = rootView.findViewById(id);
      if (availableCountNum == null) {
        break missingId;
      }

      id = R.id.tv_content_num_limit;
      TextView contentNumLimit = rootView.findViewById(id);
      if (contentNumLimit == null) {
        break missingId;
      }

      id = R.id.tv_content_title;
      TextView contentTitle = rootView.findViewById(id);
      if (contentTitle == null) {
        break missingId;
      }

      id = R.id.tv_send;
      TextView sendText = rootView.findViewById(id);
      if (sendText == null) {
        break missingId;
      }

      id = R.id.tv_send_hint;
      TextView sendHint = rootView.findViewById(id);
      if (sendHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView titleText = rootView.findViewById(id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.tv_top_hint;
      TextView topHint = rootView.findViewById(id);
      if (topHint == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a FrameLayout; any other root type fails here
      // with ClassCastException.
      return new DialogSendBroadcastBinding((FrameLayout) rootView, editContent, editContainer,
          closeIcon, recommendList, availableCount, availableCountNum, contentNumLimit,
          contentTitle, sendText, sendHint, titleText, topHint);
    }
    // Example: if tv_send is absent, the first eight lookups succeed, id is left as R.id.tv_send,
    // and the message ends with that id's full resource name in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
