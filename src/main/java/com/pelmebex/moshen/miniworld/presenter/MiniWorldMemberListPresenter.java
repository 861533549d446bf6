/*
 * Drives a member list screen for one world, with memberType choosing between two families of
 * MiniWorldModel endpoints: getMemberList and searchMember for 0, getChatMemberList and
 * searchChatMember for 1. Any other value sends no request. loadMembers pages through members 20
 * at a time, searchMembers looks them up by keyword and removeMember removes one, and each reports
 * to the MiniWorldMemberView in mMvpView. refreshAllData chooses between a fresh first page and a
 * search based on the stored keyword, so setMemberType and setKeyword must be called before it for
 * their values to apply. Every request is bound to the presenter's DESTROY event.
 */
package com.pelmebex.moshen.miniworld.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.miniworld.bean.MiniWorldMemberListInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMemberListMemberInfo;
import com.pelmebex.core.miniworld.model.MiniWorldModel;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.base.view.MiniWorldMemberView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import java.util.List;

public class MiniWorldMemberListPresenter extends BaseMvpPresenter<MiniWorldMemberView> {
    /**
     * Next page for loadMembers. A refresh or a search resets it to 1, and only a successful load
     * advances it, so a failed load-more asks for the same page again.
     */
    private int pageIndex = 1;

    //搜索关键字
    private String keyword;

    //0 世界成员，1 群聊成员
    private byte memberType = 0;

    /**
     * Runs a keyword search in the current mode and passes all results to appendMembers, with no
     * page parameter. pageIndex is reset to 1, so a following loadMembers call fetches the first
     * page again.
     */
    private void searchMembers(long worldId,String keyword) {
        pageIndex = 1;
        if (memberType == 0){
            MiniWorldModel.getInstance().searchMember(worldId,keyword)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new DontWarnObserver<MiniWorldMemberListInfo>() {
                        @Override
                        public void accept(MiniWorldMemberListInfo info, String error) {
                            super.accept(info, error);
                            // A null error marks success. On failure the view is checked before
                            // the message is shown.
                            if (error == null) {
                                List<MiniWorldMemberListMemberInfo> members = info.getRecords();
                                mMvpView.appendMembers(members);
                            } else {
                                if (mMvpView == null) {
                                    return;
                                }
                                mMvpView.showAdminError(error);
                            }
                        }
                    });
        }else if (memberType == 1){
            MiniWorldModel.getInstance().searchChatMember(worldId,keyword)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new DontWarnObserver<MiniWorldMemberListInfo>() {
                        @Override
                        public void accept(MiniWorldMemberListInfo info, String error) {
                            super.accept(info, error);
                            if (error == null) {
                                List<MiniWorldMemberListMemberInfo> members = info.getRecords();
                                mMvpView.appendMembers(members);
                            } else {
                                if (mMvpView == null) {
                                    return;
                                }
                                mMvpView.showAdminError(error);
                            }
                        }
                    });
        }
    }

    /**
     * Fetches page pageIndex with 20 members per page. A refresh restarts at page 1, reports the
     * total from the response and replaces the shown list. Otherwise the page is appended through
     * showMoreMembers. Example: a refresh loads page 1 and leaves pageIndex at 2, so the next
     * non-refresh call loads page 2.
     */
    public void loadMembers(long worldId, boolean refresh) {
        if (refresh) {
            pageIndex = 1;
        }
        if (memberType == 0){
            MiniWorldModel.getInstance().getMemberList(worldId, pageIndex, 20)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new DontWarnObserver<MiniWorldMemberListInfo>() {
                        @Override
                        public void accept(MiniWorldMemberListInfo info, String error) {
                            super.accept(info, error);
                            if (error == null) {
                                int membersCount = info.getTotal();
                                if(refresh){
                                    mMvpView.showMemberCount(membersCount);
                                }
                                List<MiniWorldMemberListMemberInfo> members = info.getRecords();
                                if (refresh) {
                                    mMvpView.showMembers(members);
                                } else {
                                    mMvpView.showMoreMembers(members);
                                }
                                pageIndex++;
                            } else {
                                if (mMvpView == null) {
                                    return;
                                }
                                // Refresh failures go to showMuteError and load-more failures go
                                // to showMemberError. The same split applies in both modes.
                                if (refresh) {
                                    mMvpView.showMuteError(error);
                                } else {
                                    mMvpView.showMemberError(error);
                                }
                            }
                        }

                    });
        }else if (memberType == 1){
            // Same flow as mode 0, against the chat member endpoint. pageIndex is shared by both
            // modes, so after setMemberType it takes a refresh to restart paging at 1.
            MiniWorldModel.getInstance().getChatMemberList(worldId, pageIndex, 20)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new DontWarnObserver<MiniWorldMemberListInfo>() {
                        @Override
                        public void accept(MiniWorldMemberListInfo info, String error) {
                            super.accept(info, error);
                            if (error == null) {
                                int membersCount = info.getTotal();
                                if(refresh){
                                    mMvpView.showMemberCount(membersCount);
                                }
                                List<MiniWorldMemberListMemberInfo> members = info.getRecords();
                                if (refresh) {
                                    mMvpView.showMembers(members);
                                } else {
                                    mMvpView.showMoreMembers(members);
                                }
                                pageIndex++;
                            } else {
                                if (mMvpView == null) {
                                    return;
                                }
                                if (refresh) {
                                    mMvpView.showMuteError(error);
                                } else {
                                    mMvpView.showMemberError(error);
                                }
                            }
                        }

                    });
        }

    }

    /**
     * TextUtils.isEmpty treats both null and "" as empty, so with no keyword set this reloads page
     * 1 of the list. Any other keyword reruns the search instead.
     */
    public void refreshAllData(long worldId){
        if (TextUtils.isEmpty(keyword)){
            Log.i("OKHttp","refreshAllData");
            loadMembers(worldId, true);
        }else{
            searchMembers(worldId,keyword);
        }
    }

    /**
     * Removes uid and calls showMemberEmpty on success, while failures go to showBanError. The
     * modes pass the ids in different orders: mode 0 sends uid and then the current user's id, and
     * mode 1 sends the current user's id and then uid.
     */
    public void removeMember(long worldId,long uid){
        if (memberType == 0){
            MiniWorldModel.getInstance().removeMember(worldId,uid, AuthModel.get().getCurrentUid())
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new DontWarnObserver<String>() {
                        @Override
                        public void accept(String ret, String error) {
                            super.accept(ret, error);
                            if (error == null) {
                                mMvpView.showMemberEmpty();
                            } else {
                                if (mMvpView == null) {
                                    return;
                                }
                                mMvpView.showBanError(error);
                            }
                        }
                    });
        }else if (memberType == 1){
            MiniWorldModel.getInstance().removeMember(worldId, AuthModel.get().getCurrentUid(),uid)
                    .compose(bindUntilEvent(PresenterEvent.DESTROY))
                    .subscribe(new DontWarnObserver<String>() {
                        @Override
                        public void accept(String ret, String error) {
                            super.accept(ret, error);
                            if (error == null) {
                                mMvpView.showMemberEmpty();
                            } else {
                                if (mMvpView == null) {
                                    return;
                                }
                                mMvpView.showBanError(error);
                            }
                        }
                    });
        }
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    /**
     * Takes effect on the next load, search or remove. Values other than 0 and 1 make those calls
     * send nothing.
     */
    public void setMemberType(byte memberType) {
        this.memberType = memberType;
    }
}
