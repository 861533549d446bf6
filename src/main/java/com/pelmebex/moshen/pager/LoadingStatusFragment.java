/*
 * Builds the loading page from code instead of a layout. newInstance stores the image, text and
 * style ids in the arguments, and onCreateView turns them into a centred column through column.
 * Missing arguments read as 0, which gives a spinner and no text.
 */
package com.pelmebex.moshen.pager;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

/**
 * The loading status page: a spinner (or the given image) with an optional text, filling the
 * status container until the page's data arrives.
 */
public class LoadingStatusFragment extends Fragment {
    private static final String IMG = "IMG_RES";
    private static final String TXT = "TXT_RES";
    private static final String STYLE = "LOADING_STYLE";

    public static LoadingStatusFragment newInstance(int imgRes, int txtRes) {
        // The two-argument form stores style 0.
        return newInstance(imgRes, txtRes, 0);
    }

    public static LoadingStatusFragment newInstance(int imgRes, int txtRes, int loadingStyle) {
        Bundle bundle = new Bundle();
        bundle.putInt(IMG, imgRes);
        bundle.putInt(TXT, txtRes);
        bundle.putInt(STYLE, loadingStyle);
        LoadingStatusFragment fragment = new LoadingStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so each getInt returns 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = column(inflater, args.getInt(IMG), new ProgressBar(inflater.getContext()));
        // A clickable root takes the taps itself, so touches on the loading page do not reach the
        // views under it.
        root.setClickable(true);
        int txt = args.getInt(TXT);
        // A text id of 0 means no text line is added.
        if (txt > 0) {
            TextView textView = new TextView(inflater.getContext());
            textView.setText(txt);
            root.addView(textView);
        }
        return root;
    }

    /** A centred column showing the image {@code img}, or {@code noImage} (when given) if there is none. */
    static LinearLayout column(LayoutInflater inflater, int img, @Nullable View noImage) {
        LinearLayout root = new LinearLayout(inflater.getContext());
        root.setOrientation(LinearLayout.VERTICAL);
        root.setGravity(Gravity.CENTER);
        // An image id of 0 falls back to noImage, and when noImage is null the column starts
        // empty.
        if (img > 0) {
            ImageView imageView = new ImageView(inflater.getContext());
            imageView.setImageResource(img);
            root.addView(imageView);
        } else if (noImage != null) {
            root.addView(noImage);
        }
        return root;
    }
}
