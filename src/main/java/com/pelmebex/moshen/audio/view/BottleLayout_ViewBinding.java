/*
 * Binds BottleLayout's child views: the constructor looks up eleven views inside source by
 * resource id and stores each one in the matching target field, and unbind nulls those same fields
 * and forgets the target. findRequiredViewAsType throws when an id is absent or the view has
 * another type, so the layout must contain all eleven ids.
 */
package com.pelmebex.moshen.audio.view;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.coorchice.library.SuperTextView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.opensource.svgaplayer.SVGAImageView;

public class BottleLayout_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null marks that the bindings were already cleared.
   */
  private BottleLayout target;

  @UiThread
  public BottleLayout_ViewBinding(BottleLayout target, View source) {
    this.target = target;

    // The quoted text only names the field in the error raised when the view is missing or has the
    // wrong type.
    target.civAvatarBg = Utils.findRequiredViewAsType(source, R.id.civ_avatar_bg, "field 'civAvatarBg'", CircleImageView.class);
    target.civAvatar = Utils.findRequiredViewAsType(source, R.id.civ_avatar, "field 'civAvatar'", CircleImageView.class);
    target.svgaVoiceBubble = Utils.findRequiredViewAsType(source, R.id.svga_voice_bubble, "field 'svgaVoiceBubble'", SVGAImageView.class);
    target.svgaVoiceBottle = Utils.findRequiredViewAsType(source, R.id.svga_voice_bottle, "field 'svgaVoiceBottle'", SVGAImageView.class);
    target.tvNick = Utils.findRequiredViewAsType(source, R.id.tv_nick, "field 'tvNick'", TextView.class);
    target.ivGender = Utils.findRequiredViewAsType(source, R.id.iv_gender, "field 'ivGender'", ImageView.class);
    target.stvConstellation = Utils.findRequiredViewAsType(source, R.id.stv_constellation, "field 'stvConstellation'", SuperTextView.class);
    target.stvLocation = Utils.findRequiredViewAsType(source, R.id.stv_location, "field 'stvLocation'", SuperTextView.class);
    target.plivPlay = Utils.findRequiredViewAsType(source, R.id.pliv_play, "field 'plivPlay'", PlayLoadingImageView.class);
    target.tvLikeValue = Utils.findRequiredViewAsType(source, R.id.tv_like_value, "field 'tvLikeValue'", TextView.class);
    target.ivReport = Utils.findRequiredViewAsType(source, R.id.iv_report, "field 'ivReport'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BottleLayout target = this.target;
    // A second unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so the check above catches any later call; each field is then
    // nulled so the layout stops holding its views.
    this.target = null;

    target.civAvatarBg = null;
    target.civAvatar = null;
    target.svgaVoiceBubble = null;
    target.svgaVoiceBottle = null;
    target.tvNick = null;
    target.ivGender = null;
    target.stvConstellation = null;
    target.stvLocation = null;
    target.plivPlay = null;
    target.tvLikeValue = null;
    target.ivReport = null;
  }
}
