/*
 * Sends two team requests through HTeamModel, each bound to the presenter's DESTROY event, and
 * reports them through TeamMemberView callbacks. A detail fetch by team id ignores its result and
 * passes a failure message to onQuitSuccess. A prompt update passes the requested flag to
 * showLoading on success and a failure message to onKickSuccess. Both failure paths do nothing
 * when no view is attached.
 */
package com.pelmebex.moshen.module_hall.team.presenter;

import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.team.HTeamModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.team.view.TeamMemberView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

public class TeamInfoShowPresenter extends BaseMvpPresenter<TeamMemberView> {
    public void loadTeamInfo(String teamId) {
        HTeamModel.get().getDetailHTeamInfo(teamId).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BeanObserver<HTeamInfo>() {
                    @Override
                    public void onErrorMsg(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().onQuitSuccess(msg);
                    }

                    // The fetched team is discarded, so only the failure path reaches the view.
                    @Override
                    public void onSuccess(HTeamInfo hTeamInfo) {

                    }
                });
    }

    /**
     * prompt is final so the success callback can hand the view the value that was requested
     * rather than the server's string reply.
     */
    public void updateTeamPrompt(final long teamId, final boolean prompt) {
        HTeamModel.get().updateTeamPrompt(teamId, prompt).compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BeanObserver<String>() {
                    @Override
                    public void onSuccess(String o) {
                        getMvpView().showLoading(prompt);
                    }

                    @Override
                    public void onErrorMsg(String msg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().onKickSuccess(msg);
                    }
                });
    }

}
