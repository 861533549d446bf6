/*
 * Abstract holder for a chat-hall layout that exposes a FrameLayout container, a segmented tab
 * layout and a ViewPager, all passed in by subclasses through the constructor. Both inflate calls
 * go through inflateInternal with no parent and no attachment, so the caller must add the returned
 * root to a container.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.flyco.tablayout.SegmentTabLayout;
import com.pelmebex.moshen.R;

public abstract class PublicChatHallMessageBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout flContainer;

  @NonNull
  public final SegmentTabLayout tabLayout;

  @NonNull
  public final ViewPager viewPager;

  protected PublicChatHallMessageBinding(Object _bindingComponent, View _root,
      int _localFieldCount, FrameLayout flContainer, SegmentTabLayout tabLayout,
      ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.flContainer = flContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @NonNull
  public static PublicChatHallMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the application-wide default binding component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static PublicChatHallMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Which concrete subclass comes back is decided by the data binding library from the layout
    // id. The root is not attached to anything.
    return ViewDataBinding.<PublicChatHallMessageBinding>inflateInternal(inflater, R.layout.fragment_public_chat_hall_my_mesage, null, false, component);
  }
}
