/*
 * Wraps the fragment_fake_single_room layout, whose root is a FrameLayout holding one required
 * SVGAImageView. The inflate methods build the view tree and hand it to bind, which looks the
 * child up once and keeps both references.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;
import com.opensource.svgaplayer.SVGAImageView;

public final class FakeSingleRoomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout root;

  @NonNull
  public final SVGAImageView svgaImageView;

  private FakeSingleRoomBinding(@NonNull FrameLayout root, @NonNull SVGAImageView svgaImageView) {
    this.root = root;
    this.svgaImageView = svgaImageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return root;
  }

  @NonNull
  public static FakeSingleRoomBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeSingleRoomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached and added afterwards, so parent must be non-null whenever
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_fake_single_room, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeSingleRoomBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labelled block is the only path to the error below; a found view
    // returns straight away.
    missingId: {
      id = R.id.svga_image_view_bg;
      SVGAImageView svgaImageView = rootView.findViewById(id);
      if (svgaImageView == null) {
        break missingId;
      }

      return new FakeSingleRoomBinding((FrameLayout) rootView, svgaImageView);
    }
    // The resource name of the missing id goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
