/*
 * Assigns the activity's three @BindView fields from views found by ID in the given source view,
 * and unbind sets them back to null. Required lookups fail when a view is missing or has the wrong
 * type. A second unbind throws, because target is cleared on the first call.
 */
package com.pelmebex.moshen.room_chat.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class NimHallTeamRoomMessageActivity_ViewBinding implements Unbinder {
  private NimHallTeamRoomMessageActivity target;

  @UiThread
  public NimHallTeamRoomMessageActivity_ViewBinding(NimHallTeamRoomMessageActivity target,
      View source) {
    this.target = target;

    // The description string names the field in the error raised when the view is absent or is of
    // another type.
    target.ivSetting = Utils.findRequiredViewAsType(source, R.id.iv_setting, "field 'ivSetting'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_toolbar_title, "field 'tvTitle'", TextView.class);
    target.rootView = Utils.findRequiredView(source, R.id.root_view, "field 'rootView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    NimHallTeamRoomMessageActivity target = this.target;
    // target is nulled below, so this check rejects a repeated unbind call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivSetting = null;
    target.tvTitle = null;
    target.rootView = null;
  }
}
