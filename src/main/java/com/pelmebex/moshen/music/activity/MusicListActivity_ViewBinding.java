/*
 * Binds MusicListActivity's tab layout, pager and two icon fields to the views with matching ids
 * under a source view, and nulls them on unbind. Every lookup is required, so a missing id or
 * wrong type throws during binding. The fields are assigned directly from this class, so they must
 * stay non-private and in the same package.
 */
package com.pelmebex.moshen.music.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.flyco.tablayout.SlidingTabLayout;
import com.pelmebex.moshen.R;

public class MusicListActivity_ViewBinding implements Unbinder {
  private MusicListActivity target;

  @UiThread
  public MusicListActivity_ViewBinding(MusicListActivity target, View source) {
    this.target = target;

    target.slidingTabLayout = Utils.findRequiredViewAsType(source, R.id.stl_music_list, "field 'slidingTabLayout'", SlidingTabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.vp_music_list, "field 'viewPager'", ViewPager.class);
    target.addMusicIcon = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'addMusicIcon'", ImageView.class);
    target.backIcon = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'backIcon'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MusicListActivity target = this.target;
    // Calling unbind a second time throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.slidingTabLayout = null;
    target.viewPager = null;
    target.addMusicIcon = null;
    target.backIcon = null;
  }
}
