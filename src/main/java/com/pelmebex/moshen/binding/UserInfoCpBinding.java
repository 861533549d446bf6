/*
 * Holds the views of the user profile pairing tab: a frame container, a card view and an animated
 * image. It inflates that tab's layout through the data binding library with no parent. The
 * constructor passes the root and field count to the superclass and keeps each view in a final
 * public field.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.relation.cp.widget.RelationCpCardView;
import com.opensource.svgaplayer.SVGAImageView;

public abstract class UserInfoCpBinding extends ViewDataBinding {
  @NonNull
  public final FrameLayout frameContainer;

  @NonNull
  public final RelationCpCardView cpCard;

  @NonNull
  public final SVGAImageView svgaImage;

  /**
   * The three views have different types, so a subclass that passes them in the wrong order fails
   * to compile instead of mixing them up.
   */
  protected UserInfoCpBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout frameContainer, RelationCpCardView cpCard, SVGAImageView svgaImage) {
    super(_bindingComponent, _root, _localFieldCount);
    this.frameContainer = frameContainer;
    this.cpCard = cpCard;
    this.svgaImage = svgaImage;
  }

  @NonNull
  @Deprecated
  public static UserInfoCpBinding inflateWithComponent(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The caller receives an unattached root and must add it to the fragment's container itself.
    return ViewDataBinding.<UserInfoCpBinding>inflateInternal(inflater, R.layout.fragment_userinfo_cp, null, false, component);
  }

  @NonNull
  public static UserInfoCpBinding inflate(@NonNull LayoutInflater inflater) {
    // Supplies the default component, so this is the non-deprecated way in.
    return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
  }
}
