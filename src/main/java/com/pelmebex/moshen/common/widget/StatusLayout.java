/*
 * Adds one TextView, id loading_more, at the bottom of the frame in its constructor, and switches
 * it between hidden, loading and error. Both show methods bring it to the front, because children
 * from the layout file are added after the constructor runs and would otherwise sit on top of it.
 */
package com.pelmebex.moshen.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.pelmebex.moshen.R;

/**
 * A container for a page's content that also holds the page-level status line (id loading_more):
 * hidden until the page shows its loading state or a load error, which can be clicked to retry.
 */
public class StatusLayout extends FrameLayout {
    private final TextView mLoadingMore;

    public StatusLayout(Context context) {
        this(context, null);
    }

    public StatusLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StatusLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mLoadingMore = new TextView(context);
        mLoadingMore.setId(R.id.loading_more);
        mLoadingMore.setGravity(Gravity.CENTER);
        mLoadingMore.setVisibility(GONE);
        addView(mLoadingMore, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM));
    }

    public void showLoadingMore() {
        // Drops the retry listener that an earlier error left behind, so tapping while loading
        // does nothing.
        mLoadingMore.setOnClickListener(null);
        mLoadingMore.setText("加载中...");
        mLoadingMore.setVisibility(VISIBLE);
        mLoadingMore.bringToFront();
    }

    /**
     * Shows the load error; a click hides it and calls the listener, if any.
     */
    public void showLoadMoreError(int errorType, final OnClickListener listener) {
        mLoadingMore.setText("加载失败，点击重试");
        mLoadingMore.setVisibility(VISIBLE);
        mLoadingMore.bringToFront();
        mLoadingMore.setOnClickListener(v -> {
            // Hidden before the listener runs, so a listener that calls showLoadingMore finds its
            // text still visible afterwards.
            hideLoadMore();
            if (listener != null) {
                listener.onClick(v);
            }
        });
    }

    public void hideLoadMore() {
        // Only hides the view; an error's click listener stays set, but a gone view receives no
        // clicks.
        mLoadingMore.setVisibility(GONE);
    }
}
