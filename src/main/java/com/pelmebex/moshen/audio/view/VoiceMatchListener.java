/*
 * Callback that receives voice match results and shows or hides the match loading state.
 */
package com.pelmebex.moshen.audio.view;

import com.pelmebex.core.audio.bean.VoiceMatchInfo;

public interface VoiceMatchListener {
    void onVoiceMatched(VoiceMatchInfo voiceMatchInfo, boolean isRandomMatch,boolean shouldBack);

    void showMatchLoading(boolean show);
}
