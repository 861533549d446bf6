/*
 * Binds the dialog_vip_auth_details layout: a FrameLayout root with an auth icon, a close icon and
 * two TextViews. inflate creates the tree and attaches it when asked. bind then resolves each
 * child by id and builds the immutable holder, and it is the only path to construction because the
 * constructor is private.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pelmebex.moshen.R;

public final class VipAuthDetailsBinding implements ViewBinding {

	@NonNull
	public final ImageView ivAuthIcon;
	@NonNull
	public final ImageView closeIcon;
	@NonNull
	private final FrameLayout rootView;
	@NonNull
	public final TextView authDescText;
	@NonNull
	public final TextView authNameText;

	private VipAuthDetailsBinding(@NonNull FrameLayout rootView, @NonNull ImageView ivAuthIcon,
	                              @NonNull ImageView closeIcon, @NonNull TextView authDescText,
	                              @NonNull TextView authNameText) {
		this.rootView = rootView;
		this.ivAuthIcon = ivAuthIcon;
		this.closeIcon = closeIcon;
		this.authDescText = authDescText;
		this.authNameText = authNameText;
	}

	@Override
	@NonNull
	public FrameLayout getRoot() {
		return rootView;
	}

	@NonNull
	public static VipAuthDetailsBinding inflate(@NonNull LayoutInflater inflater) {
		return inflate(inflater, null, false);
	}

	@NonNull
	public static VipAuthDetailsBinding inflate(@NonNull LayoutInflater inflater,
	                                            @Nullable ViewGroup parent, boolean attachToParent) {
		// Always inflates with attachToRoot false, so parent only supplies layout params;
		// attaching is done explicitly with addView when requested.
		View root = inflater.inflate(R.layout.dialog_vip_auth_details, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}

	@NonNull
	public static VipAuthDetailsBinding bind(@NonNull View rootView) {
		int id;
		// The labeled block checks one view at a time. A missing view breaks out while id still
		// holds the id just searched, so the error names the first view that is absent.
		missingId:
		{
			id = R.id.iv_auth_icon;
			ImageView ivAuthIcon = rootView.findViewById(R.id.iv_auth_icon);
			if (ivAuthIcon == null) {
				break missingId;
			}

			id = R.id.iv_close;
			ImageView closeIcon = rootView.findViewById(R.id.iv_close);
			if (closeIcon == null) {
				break missingId;
			}

			id = R.id.tv_auth_desc;
			TextView authDescText = rootView.findViewById(R.id.tv_auth_desc);
			if (authDescText == null) {
				break missingId;
			}

			id = R.id.tv_auth_name;
			TextView authNameText = rootView.findViewById(R.id.tv_auth_name);
			if (authNameText == null) {
				break missingId;
			}

			// The root is cast to FrameLayout, so a layout with a different root type fails here
			// with ClassCastException.
			return new VipAuthDetailsBinding((FrameLayout) rootView, ivAuthIcon, closeIcon,
					authDescText, authNameText);
		}
		// getResourceName returns the full resource name, for example package:id/iv_close when the
		// close icon is missing.
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}
}
