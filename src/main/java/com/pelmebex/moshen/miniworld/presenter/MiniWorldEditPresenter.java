/*
 * Collects the fields of a world edit form through setters, keeps the view's refreshing state in
 * step with whether every required field is filled, and submits the edit once checkInput passes.
 * topicId and creatorId arrive together through setTopicAndCreator, and the other fields arrive
 * one at a time. Each setter recomputes the same completeness rule that checkInput enforces, so
 * the two rules must be changed together.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.text.TextUtils;

import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.MiniWorldStateView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;
import com.pelmebex.xchat_android_library.utils.ToastUtils;

public class MiniWorldEditPresenter extends BaseMvpPresenter<MiniWorldStateView> {
    /**
     * All fields start null and are filled only through the setters below, so until set they fail
     * both checks.
     */
    private String topicId;
    private String creatorId;
    private String categoryId;
    private String topicName;
    private String description;
    private String notice;
    private String cover;
    private boolean agreeFlag;

    /**
     * Checks fields in a fixed order and reports only the first missing one, so the user fixes one
     * error per attempt. A categoryId of "0" counts as no category chosen.
     */
    private boolean checkInput() {
        if(TextUtils.isEmpty(topicId)){
            mMvpView.showError("话题ID不能为空");
            return false;
        }
        if(TextUtils.isEmpty(creatorId)){
            mMvpView.showError("创始人ID不能为空");
            return false;
        }
        if(TextUtils.isEmpty(categoryId) || categoryId.equals("0")){
            mMvpView.showError("话题分类不能为空");
            return false;
        }
        if(TextUtils.isEmpty(topicName)){
            mMvpView.showError("话题名称不能为空");
            return false;
        }
        if(TextUtils.isEmpty(description)){
            mMvpView.showError("话题描述不能为空");
            return false;
        }
        if(TextUtils.isEmpty(notice)){
            mMvpView.showError("话题公告不能为空");
            return false;
        }
        if(TextUtils.isEmpty(cover)){
            mMvpView.showError("话题封面不能为空");
            return false;
        }

        return true;
    }

    /**
     * Passes true to setRefreshing only when all seven text fields are filled and categoryId is
     * not "0". agreeFlag plays no part, so setAgreeFlag calls this without changing its outcome.
     */
    private void updateSaveEnabled() {
        if(!TextUtils.isEmpty(topicId)&&
                !TextUtils.isEmpty(creatorId)&&
                !TextUtils.isEmpty(categoryId) && !categoryId.equals("0")&&
                !TextUtils.isEmpty(topicName)&&
                !TextUtils.isEmpty(description)&&
                !TextUtils.isEmpty(notice)&&
                !TextUtils.isEmpty(cover)) {
            mMvpView.setRefreshing(true);
        }else{
            mMvpView.setRefreshing(false);
        }
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
        updateSaveEnabled();
    }

    public void setCover(String cover) {
        this.cover = cover;
        updateSaveEnabled();
    }

    public void setDescription(String description) {
        this.description = description;
        updateSaveEnabled();
    }

    public void setTopicName(String topicName) {
        this.topicName = topicName;
        updateSaveEnabled();
    }

    public void setNotice(String notice) {
        this.notice = notice;
        updateSaveEnabled();
    }

    public void setAgreeFlag(boolean agreeFlag) {
        this.agreeFlag = agreeFlag;
        updateSaveEnabled();
    }

    /**
     * Stops without a request when checkInput fails, and otherwise sends every field including
     * agreeFlag. A null errorMsg marks success and shows the view's empty state, and any other
     * value is toasted.
     */
    public void submit(){

        if(!checkInput()){
            return;
        }

        MiniWorldModel
                .getInstance()
                .editWorld(topicId,
                        creatorId,
                        categoryId,
                        topicName,
                        description,
                        notice,
                        cover,
                        agreeFlag)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new DontWarnObserver<String>(){
                    @Override
                    public void accept(String response, String errorMsg) {
                        super.accept(response, errorMsg);

                        if(errorMsg == null){
                            mMvpView.showEmpty();
                        }else{
                            ToastUtils.show(errorMsg);
                        }
                    }
                });
    }

    /**
     * checkInput requires both ids, so the form cannot submit until this has been called.
     */
    public void setTopicAndCreator(String topicId, String creatorId) {
        this.topicId = topicId;
        this.creatorId = creatorId;
        updateSaveEnabled();
    }
}
