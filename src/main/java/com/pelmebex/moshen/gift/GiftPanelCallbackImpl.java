/*
 * Abstract GiftDialog.SendGiftListener with no members of its own; subclasses implement the
 * listener's methods.
 */
package com.pelmebex.moshen.gift;

import com.pelmebex.moshen.ui.widget.GiftDialog;

public abstract class GiftPanelCallbackImpl implements GiftDialog.SendGiftListener {
}
