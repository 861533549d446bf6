/*
 * Holds the views of the local music list screen. The title bar and player bar come from included
 * layouts, so they are nested bindings, and the music list is a plain RecyclerView between them.
 * The static inflate methods use the data binding library to inflate the layout and build the
 * concrete subclass.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.moshen.R;

public abstract class LocalMusicListBinding extends ViewDataBinding {
  @NonNull
  public final LocalMusicTitleBarBinding titleBar;

  @NonNull
  public final RecyclerView musicList;

  @NonNull
  public final LayoutTitleMusicBinding playerBar;

  /**
   * The nested bindings arrive already built, so their child views are reached through titleBar
   * and playerBar.
   */
  protected LocalMusicListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LocalMusicTitleBarBinding titleBar, RecyclerView musicList,
      LayoutTitleMusicBinding playerBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.titleBar = titleBar;
    this.musicList = musicList;
    this.playerBar = playerBar;
  }

  @NonNull
  public static LocalMusicListBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses the application's default binding component, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LocalMusicListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent and attachToRoot false, so the caller receives a detached root to attach.
    return ViewDataBinding.<LocalMusicListBinding>inflateInternal(inflater, R.layout.activity_local_music_list, null, false, component);
  }
}
