/*
 * View binding for the gift result layout. inflate creates the view tree and passes it to bind,
 * which looks up the three text views by id and throws at once if any is absent. No data or
 * listener is set here; callers set text and clicks on the public fields after bind returns.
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
 * View binding for activity_give_gold_success: the receiver and the amount of a finished diamond gift, and the done button.
 */
public final class ActivityGiveGoldSuccessBinding implements ViewBinding {
  @NonNull
  private final android.widget.LinearLayout rootView;

  @NonNull
  public final android.widget.TextView nicknameText;

  @NonNull
  public final android.widget.TextView goldText;

  @NonNull
  public final android.widget.TextView sureText;

  private ActivityGiveGoldSuccessBinding(@NonNull android.widget.LinearLayout rootView, @NonNull android.widget.TextView nicknameText, @NonNull android.widget.TextView goldText, @NonNull android.widget.TextView sureText) {
    this.rootView = rootView;
    this.nicknameText = nicknameText;
    this.goldText = goldText;
    this.sureText = sureText;
  }

  @Override
  @NonNull
  public android.widget.LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGiveGoldSuccessBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGiveGoldSuccessBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent with attach false still gives the root the parent's layout
    // params, and adding it by hand below keeps one path for both cases. If attachToParent is
    // true, parent must not be null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.activity_give_gold_success, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGiveGoldSuccessBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the last id looked up, so a break leaves it naming the missing view. For
    // example, if tv_give_gold is absent, the exception names tv_give_gold and tv_give_sure is
    // never searched.
    missingId: {
      id = R.id.tv_give_nickname;
      android.widget.TextView nicknameText = rootView.findViewById(id);
      if (nicknameText == null) {
        break missingId;
      }

      id = R.id.tv_give_gold;
      android.widget.TextView goldText = rootView.findViewById(id);
      if (goldText == null) {
        break missingId;
      }

      id = R.id.tv_give_sure;
      android.widget.TextView sureText = rootView.findViewById(id);
      if (sureText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or the cast throws ClassCastException.
      return new ActivityGiveGoldSuccessBinding((android.widget.LinearLayout) rootView, nicknameText, goldText, sureText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
