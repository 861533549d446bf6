/*
 * A text view that listens on the greenrobot EventBus only while attached to a window, so a
 * detached view receives nothing and the bus does not keep it. Each event passes only if it
 * carries a VipMessageAttachment whose room uid matches the current room in AvRoomDataManager. A
 * matching event is shown as nick and content, and the view becomes visible. Nothing here hides it
 * again.
 */
package com.pelmebex.moshen.vip;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelmebex.core.im.custom.bean.VipMessageAttachment;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.vip.VipBroadcastMsgEvent;
import com.pelmebex.core.vip.VipMessageInfo;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The room's line for a VIP broadcast (the room horn, 85/857): while it is in a room it shows the sender's nick and
 * words of each horn sent in that room, one line that scrolls as a marquee when it is too long.
 */
public class VipBroadcastView extends AppCompatTextView {

    public VipBroadcastView(Context context) {
        this(context, null);
    }

    public VipBroadcastView(Context context, AttributeSet attrs) {
        this(context, attrs, android.R.attr.textViewStyle);
    }

    public VipBroadcastView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // A marquee scrolls only on a single line while the view is selected. A repeat limit of -1
        // makes it scroll without end.
        setSingleLine(true);
        setEllipsize(TextUtils.TruncateAt.MARQUEE);
        setMarqueeRepeatLimit(-1);
        setSelected(true);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Registering here and unregistering on detach pairs every register with an unregister.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.getDefault().unregister(this);
    }

    /**
     * MAIN mode delivers on the UI thread, so the text and visibility can be set directly,
     * whichever thread posted the event.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVipBroadcast(VipBroadcastMsgEvent event) {
        if (event.getMessage() == null || !(event.getMessage().getAttachment() instanceof VipMessageAttachment)) {
            return;
        }
        VipMessageInfo info = ((VipMessageAttachment) event.getMessage().getAttachment()).getVipMessageInfo();
        // A broadcast from any other room is dropped and leaves the current text as it was.
        if (info == null || info.getRoomUid() != AvRoomDataManager.get().getRoomUid()) {
            return;
        }
        setText(info.getNick() + "：" + info.getContent());
        setVisibility(View.VISIBLE);
    }
}
