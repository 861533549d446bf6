/*
 * Opens the lucky money creation screen from a chat action button. The protected constructor lets
 * subclasses supply their own icon and title.
 */
package com.pelmebex.moshen.ui.im.actions;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.luckymoney.view.LuckyMoneyCreationActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 红包动作按钮点击
 */
public class LuckyMoneyAction extends BaseAction {

    public LuckyMoneyAction() {
        // The default icon and title are passed on to the protected constructor, which subclasses
        // can also call.
        this(R.drawable.icon_lucky_money_action, R.string.action_red_packet);
    }

    protected LuckyMoneyAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        LuckyMoneyCreationActivity.start(getActivity());
    }
}
