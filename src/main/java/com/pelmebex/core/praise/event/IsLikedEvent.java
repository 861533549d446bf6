/*
 * Plain mutable event that pairs a liked flag with a user uid.
 */
package com.pelmebex.core.praise.event;

public class IsLikedEvent {
    public boolean isLiked;
    public long uid;

    public IsLikedEvent(boolean isLiked, long uid) {
        this.isLiked = isLiked;
        this.uid = uid;
    }
}
