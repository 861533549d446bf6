/*
 * Binds AddLocalMusicListActivity's ten view fields to the views with matching ids under a source
 * view, and clears them again on unbind. The fields are assigned directly from this class, so they
 * must stay non-private and in the same package. The constructor looks up every field, and unbind
 * may succeed only once.
 */
package com.pelmebex.moshen.music.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;

public class AddLocalMusicListActivity_ViewBinding implements Unbinder {
  private AddLocalMusicListActivity target;

  @UiThread
  public AddLocalMusicListActivity_ViewBinding(AddLocalMusicListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
    target.backBtn = Utils.findRequiredViewAsType(source, R.id.back_btn, "field 'backBtn'", ImageView.class);
    target.ivOptionRight = Utils.findRequiredViewAsType(source, R.id.iv_option_right, "field 'ivOptionRight'", ImageView.class);
    target.shareOption = Utils.findRequiredViewAsType(source, R.id.tv_share_music_option, "field 'shareOption'", TextView.class);
    target.emptyBg = Utils.findRequiredView(source, R.id.empty_bg, "field 'emptyBg'");
    target.animationView = Utils.findRequiredView(source, R.id.animation_view, "field 'animationView'");
    target.pic = Utils.findRequiredViewAsType(source, R.id.iv_animation, "field 'pic'", ImageView.class);
    target.actionBtn = Utils.findRequiredViewAsType(source, R.id.btn_action, "field 'actionBtn'", Button.class);
    target.selectAllBtn = Utils.findRequiredViewAsType(source, R.id.cb_select_all, "field 'selectAllBtn'", AppCompatCheckBox.class);
    target.musicBoxLayout = Utils.findRequiredView(source, R.id.music_box_layout, "field 'musicBoxLayout'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AddLocalMusicListActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before its fields are cleared, so this binding holds no reference to
    // the activity afterwards.
    this.target = null;

    target.recyclerView = null;
    target.backBtn = null;
    target.ivOptionRight = null;
    target.shareOption = null;
    target.emptyBg = null;
    target.animationView = null;
    target.pic = null;
    target.actionBtn = null;
    target.selectAllBtn = null;
    target.musicBoxLayout = null;
  }
}
