package com.pelmebex.moshen.home.presenter;

import com.pelmebex.core.room.bean.RoomInfo;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.home.view.RoomView;
import com.pelmebex.xchat_android_library.callback.ResultCallback;

/**
 * Asks the room model to leave the current room and passes the returned room info to the attached
 * view.
 */
public class MainPresenter extends BaseMvpPresenter<RoomView> {

    private final AvRoomModel roomModel = AvRoomModel.get();

    public void exitRoom() {

        roomModel.exitRoom(new ResultCallback<RoomInfo>() {
            @Override
            public void onSuccess(RoomInfo roomInfo) {
                if (getMvpView() != null) {
                    getMvpView().showRoomInfo(roomInfo);
                }
            }

            @Override
            public void onFail(int exitCode, String mesg) {

            }
        });
    }


}
