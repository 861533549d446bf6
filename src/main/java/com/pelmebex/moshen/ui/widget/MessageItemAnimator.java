package com.pelmebex.moshen.ui.widget;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The room chat's item animator: new messages fade in, and a message whose content changes is redrawn in place
 * without the cross-fade, so the list does not flicker as messages stream in.
 */
public class MessageItemAnimator extends DefaultItemAnimator {

    public MessageItemAnimator() {
        // With change animations off, a changed item rebinds in its own holder instead of
        // cross-fading an old and a new one.
        setSupportsChangeAnimations(false);
        // New items fade in over 150 ms.
        setAddDuration(150);
    }

    @Override
    public boolean canReuseUpdatedViewHolder(@NonNull RecyclerView.ViewHolder viewHolder) {
        // Returning true lets every update reuse the holder already on screen.
        return true;
    }
}
