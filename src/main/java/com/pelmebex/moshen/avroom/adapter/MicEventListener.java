/*
 * Callbacks for per-position microphone seat changes, plus one for resetting the whole queue.
 */
package com.pelmebex.moshen.avroom.adapter;

import com.pelmebex.core.room.queue.bean.MicMemberInfo;

public interface MicEventListener {
    void onMicMemberChanged(int micPosition, MicMemberInfo member);

    void onMicStateChanged(int micPosition);

    void onMicRemoved(int micPosition);

    void onQueueReset();
}
