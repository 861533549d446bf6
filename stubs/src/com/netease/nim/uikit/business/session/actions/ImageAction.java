// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.actions;

import android.content.Intent;
import android.provider.MediaStore;

import com.netease.nim.uikit.business.session.module.input.NimImageActionEvent;

import org.greenrobot.eventbus.EventBus;

/** Picks an image (after the page grants the permissions) for an image message. */
public class ImageAction extends BaseAction {
    public static final int REQUEST_PICK_IMAGE = 0x1001;

    public ImageAction() {
        super(android.R.drawable.ic_menu_gallery, com.pelmebex.moshen.R.string.input_panel_photo);
    }

    @Override
    public void onClick() {
        EventBus.getDefault().post(new NimImageActionEvent(granted -> {
            if (granted && getActivity() != null) {
                Intent pick = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                getActivity().startActivityForResult(pick, REQUEST_PICK_IMAGE);
            }
        }));
    }
}
