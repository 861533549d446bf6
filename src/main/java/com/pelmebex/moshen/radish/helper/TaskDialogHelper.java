/*
 * Opens a plain Dialog whose only content is an ImageView loaded from stepPic through
 * ImageLoader's disk-cached path; the dialog closes on a tap on the image or outside it. Each
 * showTask call builds a new dialog, and a null context makes it a no-op.
 */
package com.pelmebex.moshen.radish.helper;

import android.app.Dialog;
import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelmebex.moshen.image.ImageLoader;

/**
 * Shows how a task is done as a picture of its steps; tapping the picture closes it.
 */
public class TaskDialogHelper {

    private final Context context;

    public TaskDialogHelper(Context context) {
        this.context = context;
    }

    public void showTask(String stepPic) {
        if (context == null) {
            return;
        }
        Dialog dialog = new Dialog(context);
        ImageView imageView = new ImageView(context);
        // adjustViewBounds lets the wrap-content height follow the picture's aspect ratio across
        // the full width.
        imageView.setAdjustViewBounds(true);
        ImageLoader.loadDiskCached(context, stepPic, imageView);
        imageView.setOnClickListener(v -> dialog.dismiss());
        dialog.setContentView(imageView, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
    }
}
