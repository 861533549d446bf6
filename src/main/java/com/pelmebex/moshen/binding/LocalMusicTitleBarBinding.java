/*
 * Abstract data-binding base with no view fields, so subclasses reach only the root view through
 * ViewDataBinding.
 */
package com.pelmebex.moshen.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Data binding for layout_bg_music_empty, the empty-list background included by the local music
 * list; it has no views of its own besides the root.
 */
public abstract class LocalMusicTitleBarBinding extends ViewDataBinding {
  /**
   * Passes all three arguments unchanged to ViewDataBinding.
   */
  protected LocalMusicTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
