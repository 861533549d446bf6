/*
 * A full-screen dialog that steps through three guide images in one ImageView. onCreate removes
 * the decor padding and stretches the window to match the parent. It then loads the first image
 * with Glide. Each tap on the image loads the next one until the iterator runs out; the tap after
 * that dismisses the dialog.
 */
package com.pelmebex.moshen.family.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.pelmebex.moshen.R;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class FamilyGuideDialog extends Dialog {

    private List<Integer> guideImages = new ArrayList<>();
    /**
     * Shared by onCreate and the click listener. onCreate consumes the first element, so with
     * three images two taps show images two and three, and a third tap closes.
     */
    private Iterator<Integer> imageIterator;
    private ImageView guideView;

    public FamilyGuideDialog(@NonNull Context context) {
        super(context, R.style.common_dialog_theme);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        if (null != window) {
            // Clearing the decor view padding lets the MATCH_PARENT size fill the window edge to
            // edge.
            window.getDecorView().setPadding(0,0,0,0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
            lp.gravity = Gravity.CENTER;
            window.setAttributes(lp);
        }
        setContentView(R.layout.dialog_family_guide);
        guideImages.add(R.mipmap.bg_family_guide_1);
        guideImages.add(R.mipmap.bg_family_guide_2);
        guideImages.add(R.mipmap.bg_family_guide_3);
        imageIterator = guideImages.iterator();
        guideView = findViewById(R.id.iv_guide_1);
        GlideApp.with(getContext()).load(imageIterator.next()).dontAnimate().into(guideView);
        // Each tap shows the next guide image; after the last one the dialog closes
        guideView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imageIterator.hasNext()) {
                    GlideApp.with(getContext()).load(imageIterator.next()).dontAnimate().into(guideView);
                } else {
                    dismiss();
                }
            }
        });
    }
}
