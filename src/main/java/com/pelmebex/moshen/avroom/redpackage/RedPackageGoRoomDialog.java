/*
 * Holds no state and cannot be instantiated. runAction invokes the given action at once when it is
 * non-null and ignores a null one.
 */
package com.pelmebex.moshen.avroom.redpackage;

import kotlin.jvm.functions.Function0;

/**
 * The go-to-room step of a red packet sent in another room: once the user confirms leaving the
 * current room, the pending action (entering the packet's room) runs.
 */
public final class RedPackageGoRoomDialog {

    private RedPackageGoRoomDialog() {
    }

    public static void runAction(Function0 action) {
        if (action != null) {
            action.invoke();
        }
    }
}
