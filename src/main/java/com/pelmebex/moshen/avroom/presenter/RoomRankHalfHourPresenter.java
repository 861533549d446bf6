/*
 * Takes all of its behavior from BaseRankPresenter.
 */
package com.pelmebex.moshen.avroom.presenter;

import com.pelmebex.xchat_android_library.base.annotation.BaseRankPresenter;

public class RoomRankHalfHourPresenter extends BaseRankPresenter {
}
