/*
 * Builds a status page from two resource ids kept in the fragment arguments: an image placed
 * through LoadingStatusFragment.column and a text line added below it.
 */
package com.pelmebex.moshen.pager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * The reload status page: the given image (LoadingStatusFragment's column) and text (or a default retry text); a click on the
 * page calls the retry listener.
 */
public class ReloadStatusFragment extends BaseRetryFragment {
    private static final String IMG = "RELOAD_IMG";
    private static final String TXT = "RELOAD_TXT";

    /**
     * Stores both ids in the arguments bundle rather than in fields, so the system can recreate
     * the fragment with them.
     */
    public static ReloadStatusFragment newInstance(int reloadImage, int reloadTxt) {
        Bundle bundle = new Bundle();
        bundle.putInt(IMG, reloadImage);
        bundle.putInt(TXT, reloadTxt);
        ReloadStatusFragment fragment = new ReloadStatusFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Without arguments an empty bundle is used, so both ids read as 0.
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        LinearLayout root = LoadingStatusFragment.column(inflater, args.getInt(IMG), null);
        TextView textView = new TextView(inflater.getContext());
        int txt = args.getInt(TXT);
        // Only a positive id is taken as a string resource; 0, the default of getInt, falls back
        // to the built-in retry text.
        if (txt > 0) {
            textView.setText(txt);
        } else {
            textView.setText("加载失败，点击重试");
        }
        root.addView(textView);
        return root;
    }
}
