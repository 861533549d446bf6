/*
 * Opens the family game list screen from a chat action button. The protected constructor lets
 * subclasses use a different icon and title.
 */
package com.pelmebex.moshen.ui.im.actions;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.family.view.activity.FamilyGameListActivity;
import com.netease.nim.uikit.business.session.actions.BaseAction;

/**
 * 家族游戏动作按钮点击
 */
public class FamilyGameAction extends BaseAction {

    public FamilyGameAction() {
        // The default icon and title are passed on to the protected constructor, so subclasses can
        // start the same screen with their own resources.
        this(R.drawable.icon_family_game_action, R.string.action_family_game);
    }

    protected FamilyGameAction(int iconResId, int titleId) {
        super(iconResId, titleId);
    }

    @Override
    public void onClick() {
        FamilyGameListActivity.start(getActivity());
    }
}
