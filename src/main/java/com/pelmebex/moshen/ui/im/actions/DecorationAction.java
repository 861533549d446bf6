/*
 * Opens the decoration store for the chat partner. The session account is converted to a long user
 * id.
 */
package com.pelmebex.moshen.ui.im.actions;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.decoration.view.DecorationStoreActivity;
import com.pelmebex.xchat_android_library.utils.AccountUtil;
import com.netease.nim.uikit.business.session.actions.BaseAction;

public class DecorationAction extends BaseAction {

    public DecorationAction() {
        super(R.drawable.icon_decoration_action, R.string.decoration_action);
    }

    @Override
    public void onClick() {
        // AccountUtil.stringToLong turns the session account string into the numeric id that the
        // store screen expects.
        DecorationStoreActivity.start(getActivity(), AccountUtil.stringToLong(getAccount()));
    }
}
