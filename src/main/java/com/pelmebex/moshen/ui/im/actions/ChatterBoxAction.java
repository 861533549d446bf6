/*
 * Handles a tap on the chatter box action in a chat. A tap counts only if more than 1000 ms have
 * passed since the last accepted tap. An accepted tap logs a statistic event, posts a
 * HideInputEvent on the EventBus and may show the dice guide once. It then calls
 * ChatterBoxHelper.topicBoxCanSend.
 */
package com.pelmebex.moshen.ui.im.actions;

import android.os.Handler;

import com.pelmebex.core.im.chatterbox.ChatterBoxHelper;
import com.pelmebex.core.im.chatterbox.HideInputEvent;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.higuide.GuideHelper;
import com.netease.nim.uikit.business.session.actions.BaseAction;

import org.greenrobot.eventbus.EventBus;

public class ChatterBoxAction extends BaseAction {


    public static String sessionId;
    /**
     * Time in epoch milliseconds of the last accepted tap. It starts at 0, so the first tap always
     * passes the check.
     */
    private long lastClick = 0;

    public ChatterBoxAction() {
        super(R.drawable.chat_icon_say, R.string.chat_action);
    }

    @Override
    public void onClick() {

        long current = System.currentTimeMillis();
        // Debounce example: taps at t=5000 and t=5800 give 800, which is not above 1000, so the
        // second tap is ignored and lastClick stays 5000. A tap at t=6100 gives 1100 and is
        // accepted.
        if (current - lastClick > 1000) {


            StatisticManager.Instance().onEvent("message-start-chatterbox",
                    "消息-发起话匣子");

            EventBus.getDefault().post(new HideInputEvent());
            lastClick = current;
            if (GuideHelper.isGuideShown("key_guide_chatter_box")) {

                // The guide is built in a Handler post, so it runs after the current message is
                // handled. Its key is then reset.
                new Handler().post(() -> {
                    GuideHelper guideHelper = new GuideHelper(getActivity());

                    guideHelper.show(() -> guideHelper.createDiceGuide());

                    GuideHelper.resetGuide("key_guide_chatter_box");
                });

            }

            ChatterBoxHelper.topicBoxCanSend();


        }

    }

}
