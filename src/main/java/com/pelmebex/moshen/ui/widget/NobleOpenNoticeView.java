/*
 * Builds one line of text from the member's nick, the action chosen by type and the noble rank's
 * name. It shows the banner and schedules a hide runnable on the view's own message queue. A new
 * notice or detaching from the window cancels the pending hide.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelmebex.core.noble.NobleInfo;

/**
 * The room's banner telling that a user opened (type 1) or renewed (other types) a noble rank; it hides itself
 * after a few seconds.
 */
public class NobleOpenNoticeView extends AppCompatTextView {
    private static final long SHOW_MILLIS = 5000;
    /**
     * A single runnable instance, so removeCallbacks can find and cancel it.
     */
    private final Runnable hide = () -> setVisibility(View.GONE);

    public NobleOpenNoticeView(Context context) {
        this(context, null);
    }

    public NobleOpenNoticeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
        setSingleLine();
    }

    public void showNotice(NobleInfo nobleInfo, String nick, int type) {
        // Type 1 reads as opening the rank; any other value reads as renewing it.
        String action = type == 1 ? "开通了" : "续费了";
        // A null nick shows as empty text; nobleInfo must not be null.
        setText("恭喜 " + (nick == null ? "" : nick) + " " + action + " " + nobleInfo.getName());
        setVisibility(View.VISIBLE);
        // Cancels the earlier timer, so each notice gets the full 5 seconds: one at 0 s and
        // another at 3 s hides at 8 s, not at 5 s.
        removeCallbacks(hide);
        postDelayed(hide, SHOW_MILLIS);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Drops the pending hide so it does not run after the view has left the window.
        removeCallbacks(hide);
        super.onDetachedFromWindow();
    }
}
