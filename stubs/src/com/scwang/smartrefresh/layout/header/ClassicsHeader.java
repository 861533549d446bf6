// Stand-in for SmartRefreshLayout (com.scwang.smartrefresh): the classic pull-down header, a spinner beside a
// title and the time of the last update, which SmartRefreshLayout shows and updates as it refreshes.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.constant.RefreshState;
import com.scwang.smartrefresh.layout.internal.ProgressDrawable;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class ClassicsHeader extends LinearLayout {
    private final ImageView progressView;
    private final TextView titleText;
    private final TextView lastUpdateText;

    public ClassicsHeader(Context context) {
        this(context, null);
    }

    public ClassicsHeader(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ClassicsHeader(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        float density = context.getResources().getDisplayMetrics().density;
        int pad = (int) (16 * density);
        setPadding(pad, pad, pad, pad);
        progressView = new ImageView(context);
        ProgressDrawable drawable = new ProgressDrawable();
        progressView.setImageDrawable(drawable);
        int size = (int) (20 * density);
        LayoutParams iconParams = new LayoutParams(size, size);
        iconParams.rightMargin = pad;
        addView(progressView, iconParams);
        LinearLayout texts = new LinearLayout(context);
        texts.setOrientation(VERTICAL);
        texts.setGravity(Gravity.CENTER_HORIZONTAL);
        titleText = new TextView(context);
        titleText.setTextSize(16);
        lastUpdateText = new TextView(context);
        lastUpdateText.setTextSize(12);
        texts.addView(titleText);
        texts.addView(lastUpdateText);
        addView(texts);
        onStateChanged(RefreshState.None);
    }

    public ImageView getProgressView() {
        return progressView;
    }

    public TextView getTitleText() {
        return titleText;
    }

    public TextView getLastUpdateText() {
        return lastUpdateText;
    }

    /** Called by SmartRefreshLayout when its state changes. */
    public void onStateChanged(RefreshState state) {
        // The titles are fixed English text here, while the library takes them from its string
        // resources and also shows states such as release to refresh and a failed refresh.
        switch (state) {
            case Refreshing:
                titleText.setText("Refreshing...");
                break;
            case RefreshFinish:
                titleText.setText("Refresh finished");
                lastUpdateText.setText("Last update "
                        + new SimpleDateFormat("MM-dd HH:mm", Locale.getDefault()).format(new Date()));
                break;
            case PullDownToRefresh:
            default:
                titleText.setText("Pull down to refresh");
                break;
        }
    }
}
