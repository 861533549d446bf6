/*
 * Binds the views of a VoiceMatchActivity layout into the activity's fields and clears them again.
 * The constructor looks up each view by id in source and casts it to the field's type, so the
 * layout must hold all nine ids with matching view classes. unbind then nulls the same fields and
 * may run only once per binding.
 */
package com.pelmebex.moshen.audio;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.view.BottleContainer;
import com.pelmebex.moshen.base.TitleBar;
import com.opensource.svgaplayer.SVGAImageView;

public class VoiceMatchActivity_ViewBinding implements Unbinder {
  /**
   * Held only so unbind can reach the activity's fields; it is set to null there, which is how a
   * second unbind is detected.
   */
  private VoiceMatchActivity target;

  @UiThread
  public VoiceMatchActivity_ViewBinding(VoiceMatchActivity target, View source) {
    this.target = target;

    // Each lookup fails with an exception when the id is absent from source or the view is not of
    // the given class; the quoted field name goes into that error message.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
    target.bottleContainer = Utils.findRequiredViewAsType(source, R.id.fl_group_content, "field 'bottleContainer'", BottleContainer.class);
    target.flStatusParent = Utils.findRequiredViewAsType(source, R.id.fl_status_parent, "field 'flStatusParent'", FrameLayout.class);
    target.ivDontLike = Utils.findRequiredViewAsType(source, R.id.iv_group_dont_like, "field 'ivDontLike'", ImageView.class);
    target.ivLike = Utils.findRequiredViewAsType(source, R.id.iv_group_like, "field 'ivLike'", ImageView.class);
    target.groupVoiceLayout = Utils.findRequiredViewAsType(source, R.id.group_voice_layout, "field 'groupVoiceLayout'", Group.class);
    target.svgaGroupVoiceLike = Utils.findRequiredViewAsType(source, R.id.svga_group_voice_like, "field 'svgaGroupVoiceLike'", SVGAImageView.class);
    target.layoutMyVoiceEntrance = Utils.findRequiredViewAsType(source, R.id.layout_my_voice_entrance, "field 'layoutMyVoiceEntrance'", FrameLayout.class);
    target.tvMyVoiceEntrance = Utils.findRequiredViewAsType(source, R.id.tv_my_voice_entrance, "field 'tvMyVoiceEntrance'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    VoiceMatchActivity target = this.target;
    // A second call after the bindings were cleared fails here instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.bottleContainer = null;
    target.flStatusParent = null;
    target.ivDontLike = null;
    target.ivLike = null;
    target.groupVoiceLayout = null;
    target.svgaGroupVoiceLike = null;
    target.layoutMyVoiceEntrance = null;
    target.tvMyVoiceEntrance = null;
  }
}
