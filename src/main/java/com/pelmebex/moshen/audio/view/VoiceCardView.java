/*
 * MVP view contract for a swipeable voice card screen: the presenter drives card loading,
 * playback, volume, swipes and the match flow through these callbacks and reads back the target
 * user id and the current card id.
 */
package com.pelmebex.moshen.audio.view;

import android.content.Intent;

import com.pelmebex.core.audio.bean.VoiceCardInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface VoiceCardView extends MvpView {
    void openCardIntent(Intent intent);

    void showMatchResult();

    void setCardPlaying(boolean play);

    void showCardLoading();

    void hideCardLoading();

    void onCardChanged(int index);

    void onCardSwiped(int index);

    void onMatchStarted();

    void showExitRoomDialog();

    void refreshCards();

    void showVoiceCards(List<VoiceCardInfo> userVoiceInfos);

    void showEmptyCards();

    void dismissCardGuide();

    Long getTargetUserId();
    Long getCurrentCardId();
    void setCardVolume(double volume);
}
