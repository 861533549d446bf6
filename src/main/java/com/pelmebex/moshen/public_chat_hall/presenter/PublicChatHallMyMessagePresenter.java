/*
 * Loads one page of the user's public chat hall message history and passes it to the bound
 * PublicChatHallView. loadHistoryMessages picks the request and ties it to the view's lifecycle,
 * and handleHistoryResult turns the outcome into either a page of messages or an error string.
 */
package com.pelmebex.moshen.public_chat_hall.presenter;

import android.annotation.SuppressLint;

import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.public_chat_hall.model.PublicChatHallModel;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.publichall.view.PublicChatHallView;

import java.util.List;

public class PublicChatHallMyMessagePresenter extends BaseMvpPresenter<PublicChatHallView> {

    @SuppressLint("CheckResult")
    public void loadHistoryMessages(int type, int page) {
        (type != 1 ? PublicChatHallModel.get().getAitMeHistoryMessage(page)
                : PublicChatHallModel.get().getSentHistoryMessage(page))
                .compose(bindToLifecycle())
                .subscribe((result, throwable) -> handleHistoryResult(page, result, throwable));
    }

    private void handleHistoryResult(int page, ServiceResult result, Throwable throwable) throws Exception {
        if (throwable == null) {
            if (result != null) {
                if (result.isSuccess()) {
                    getMvpView().showPublicMessages((List) result.getData(), page);
                } else {
                    // Code and message are joined with no separator, so code 500 with message
                    // "busy" shows as "500busy".
                    getMvpView().showErrorMessage(result.getCode() + result.getMessage());
                }
            } else {
                getMvpView().showErrorMessage("nothing is responded");
            }
        } else {
            getMvpView().showErrorMessage(throwable.getMessage());
        }
    }
}
