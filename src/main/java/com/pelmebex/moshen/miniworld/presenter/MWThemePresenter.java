/*
 * Fetches a category's topics and saves a group chat's chosen topics through the shared
 * MiniWorldModel, then reports each outcome to the attached TopicView. Both requests check that a
 * view is still attached before calling it, so a reply that arrives after detach is dropped.
 */
package com.pelmebex.moshen.miniworld.presenter;

import com.pelmebex.core.miniworld.bean.TopicInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.TopicView;

import java.util.List;

public class MWThemePresenter extends BaseMvpPresenter<TopicView> {

    /**
     * Requests the topics for one category. A list reply goes to showTopics and a failure message
     * goes to showTopicError.
     */
    public void loadTopicList(int categoryId){
        MiniWorldModel.getInstance()
                .groupChatTopicList(categoryId)
                .subscribe(new BeanObserver<List<TopicInfo>>() {
                    @Override
                    public void onErrorMsg(String message) {
                        if (getMvpView() != null){
                            getMvpView().showTopicError(message);
                        }
                    }

                    @Override
                    public void onSuccess(List<TopicInfo> result) {
                        if (getMvpView() != null){
                            getMvpView().showTopics(result);
                        }
                    }
                });
    }

    /**
     * Sends topicList as the group chat's topics and passes null as the middle argument of
     * groupChatUpdate. Success only hides the loading indicator, and failure shows the message as
     * a toast.
     */
    public void updateGroupChat(long groupChatId, String topicList) {
        MiniWorldModel.getInstance()
                .groupChatUpdate(groupChatId, null, topicList)
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String result) {
                        if(getMvpView() != null){
                            getMvpView().hideLoading();
                        }
                    }

                    @Override
                    public void onErrorMsg(String message) {
                        if(getMvpView() != null){
                            getMvpView().showToast(message);
                        }
                    }
                });
    }
}
