/*
 * Six lifecycle stages, declared in order from CREATE to DESTROY.
 */
package com.pelmebex.xchat_android_library.base;

public enum PresenterEvent {
    CREATE,
    START,
    RESUME,
    PAUSE,
    STOP,
    DESTROY
}
