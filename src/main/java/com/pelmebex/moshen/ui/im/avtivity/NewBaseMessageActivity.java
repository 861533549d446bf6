/*
 * Lets the base activity's fragment step install the app's MessageFragment and keep it in
 * messageFragment. Activity results and back presses are then forwarded to that fragment.
 */
package com.pelmebex.moshen.ui.im.avtivity;

import android.content.Intent;

import com.pelmebex.moshen.ui.im.fragment.MessageFragment;
import com.netease.nim.uikit.common.fragment.TFragment;

/**
 * {@link BaseMessageActivity} over the app's own {@link MessageFragment} instead of the UI kit's:
 * the subclass creates it from the intent; the toolbar, the session account and the fragment
 * switching are the base's.
 */
public abstract class NewBaseMessageActivity extends BaseMessageActivity {

    protected MessageFragment messageFragment;

    protected abstract MessageFragment createMessageFragment(Intent intent);

    /**
     * Shows the app's fragment; the base then has no UI kit fragment to show (null).
     */
    @Override
    protected com.netease.nim.uikit.business.session.fragment.MessageFragment fragment() {
        // Runs the subclass factory with the launch intent and shows the result. The cast needs
        // switchContent to hand back the fragment it was given.
        messageFragment = (MessageFragment) switchContent(createMessageFragment(getIntent()));
        return null;
    }

    @Override
    protected TFragment switchContent(TFragment fragment, boolean addBackStack) {
        // A null fragment from the factory is skipped instead of being passed on, which leaves
        // messageFragment null.
        return fragment == null ? null : super.switchContent(fragment, addBackStack);
    }

    public void setSubTitle(String subTitle) {
        if (getToolBar() != null) {
            getToolBar().setSubtitle(subTitle);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results go to the base class first, then to the app fragment if it exists.
        if (messageFragment != null) {
            messageFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment gets the first chance at back. The activity handles it only when there is
        // no fragment or the fragment returns false.
        if (messageFragment == null || !messageFragment.onBackPressed()) {
            super.onBackPressed();
        }
    }
}
