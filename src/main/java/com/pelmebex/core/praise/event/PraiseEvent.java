/*
 * Event reporting a praise outcome for likedUid: one constructor records success with the praise
 * flag, the other sets failed and stores the error message.
 */
package com.pelmebex.core.praise.event;

import lombok.Data;

@Data
public class PraiseEvent {
    private boolean praise;
    private boolean failed;
    private String error;
    private long likedUid;

    public PraiseEvent(boolean praise, long likedUid) {
        this.praise = praise;
        this.failed = false;
        this.likedUid = likedUid;
    }

    public PraiseEvent(long likedUid, String error) {
        this.likedUid = likedUid;
        this.failed = true;
        this.error = error;
    }
}
