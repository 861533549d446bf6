/*
 * MVP view contract for showing a page of family games and the message and code from a join
 * attempt.
 */
package com.pelmebex.moshen.family.contract;

import com.pelmebex.core.family.bean.FamilyGameInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

public interface FamilyGameView extends MvpView {

    void showGames(List<FamilyGameInfo> info, int page);

    void showGameJoinResult(String message, int result);

}
