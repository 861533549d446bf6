/*
 * Binds the VIP broadcast dialog layout by plain view lookup, with no data-binding variables.
 * inflate always inflates detached, optionally adds the root to the parent, and hands the root to
 * bind. bind looks up eight child views by id and packs them with the root into one holder whose
 * fields are all final. bind also works on a view inflated elsewhere, as long as its root is a
 * FrameLayout and every id is present.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class DialogVipBroadcastBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootFrame;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final EditText contentEdit;

  @NonNull
  public final ImageView closeButton;

  @NonNull
  public final ImageView sendButton;

  @NonNull
  public final TextView limitText;

  @NonNull
  public final TextView sendText;

  @NonNull
  public final TextView tipText;

  @NonNull
  public final TextView titleText;

  private DialogVipBroadcastBinding(@NonNull FrameLayout rootFrame,
      @NonNull ConstraintLayout contentLayout, @NonNull EditText contentEdit,
      @NonNull ImageView closeButton, @NonNull ImageView sendButton, @NonNull TextView limitText,
      @NonNull TextView sendText, @NonNull TextView tipText, @NonNull TextView titleText) {
    this.rootFrame = rootFrame;
    this.contentLayout = contentLayout;
    this.contentEdit = contentEdit;
    this.closeButton = closeButton;
    this.sendButton = sendButton;
    this.limitText = limitText;
    this.sendText = sendText;
    this.tipText = tipText;
    this.titleText = titleText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootFrame;
  }

  @NonNull
  public static DialogVipBroadcastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogVipBroadcastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the real parent but attach set to false lets the parent supply layout params;
    // attaching is done on the next line. With attachToParent true, parent must be non-null or
    // addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_vip_broadcast, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogVipBroadcastBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block gives every lookup one shared failure path. id always holds the last id
    // tried, so a break leaves the missing view's id in it: if edit_content is absent, id equals
    // R.id.edit_content when control jumps to the throw below.
    missingId: {
      id = R.id.cl_root;
      ConstraintLayout clRoot = (ConstraintLayout) rootView.findViewById(id);
      if (clRoot == null) {
        break missingId;
      }

      id = R.id.edit_content;
      EditText editContent = (EditText) rootView.findViewById(id);
      if (editContent == null) {
        break missingId;
      }

      id = R.id.iv_close;
      ImageView ivClose = (ImageView) rootView.findViewById(id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.iv_send;
      ImageView ivSend = (ImageView) rootView.findViewById(id);
      if (ivSend == null) {
        break missingId;
      }

      id = R.id.tv_send_limit;
      TextView tvSendLimit = (TextView) rootView.findViewById(id);
      if (tvSendLimit == null) {
        break missingId;
      }

      id = R.id.tv_send_text;
      TextView tvSendText = (TextView) rootView.findViewById(id);
      if (tvSendText == null) {
        break missingId;
      }

      id = R.id.tv_send_tip;
      TextView tvSendTip = (TextView) rootView.findViewById(id);
      if (tvSendTip == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root itself is cast to FrameLayout; a root of any other type fails here with
      // ClassCastException rather than with the missing-view message.
      return new DialogVipBroadcastBinding((FrameLayout) rootView, clRoot, editContent, ivClose,
          ivSend, tvSendLimit, tvSendText, tvSendTip, tvTitle);
    }
    // Reached only through a break; the resource name turns the numeric id into a readable name
    // for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
