/*
 * Joins the uids of the chosen members into one comma-separated string and asks HTeamModel to
 * create a team in the hall whose id GuildHallManager holds, passing the team id, name and index
 * through unchanged. The request is bound to the presenter's DESTROY event. The created team goes
 * to the TeamInfoView's showTeamInfo, and an error message is shown only while a view is still
 * attached.
 */
package com.pelmebex.moshen.module_hall.team.presenter;

import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.module_hall.team.HTeamModel;
import com.pelmebex.core.utils.net.BeanObserver;
import com.pelmebex.moshen.base.BaseMvpPresenter;
import com.pelmebex.moshen.hall.GuildHallManager;
import com.pelmebex.moshen.hall.team.view.TeamInfoView;
import com.pelmebex.xchat_android_library.base.PresenterEvent;

import java.util.List;

public class CreateHallTeamPresenter extends BaseMvpPresenter<TeamInfoView> {

    /**
     * select must not be null; an empty list sends an empty uid string, and uids 3, 8 and 15
     * become "3,8,15".
     */
    public void createHallTeam(String teamId, String name, List<MemberInfo> select, int index) {
        StringBuilder builder = new StringBuilder();
        builder.append("");
        for (int i = 0; i < select.size(); i++) {
            MemberInfo memberInfo = select.get(i);
            builder.append(memberInfo.getUid());
            // The comma goes only between items, so the joined string never ends with a separator.
            if (i < select.size() - 1) {
                builder.append(",");
            }
        }

        HTeamModel.get().createHTeam(GuildHallManager.getInstance().getHallId(), teamId, name, builder.toString(), index)
                .compose(bindUntilEvent(PresenterEvent.DESTROY))
                .subscribe(new BeanObserver<HTeamInfo>() {
                    @Override
                    public void onSuccess(HTeamInfo hTeamInfo) {
                        getMvpView().showTeamInfo(hTeamInfo);
                    }

                    @Override
                    public void onErrorMsg(String errorMsg) {
                        if (getMvpView() == null) {
                            return;
                        }
                        getMvpView().showMessage(errorMsg);
                    }

                });
    }
}
