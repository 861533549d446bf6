package com.pelmebex.moshen.usercard;

/**
 * The actions of the room's bottom bar (BottomView). Each does nothing unless the room page
 * overrides it.
 */
public class RoomActionListener {

    /** The room message (private chat) button. */
    public void onMessageClick() {
    }

    /** The emoticon button. */
    public void onFaceClick() {
    }

    /** The gift button. */
    public void onGiftClick() {
    }

    /** The message input box or its button. */
    public void onInputClick() {
    }

    /** The more (room operations) button, the bar's magic icon. */
    public void onMoreClick() {
    }

    /** The own mic open/close button. */
    public void onMicClick() {
    }

    /** The button that mutes or unmutes the others. */
    public void onRemoteMuteClick() {
    }

    /** The mic queue button. */
    public void onQueueButtonClick() {
    }
}
