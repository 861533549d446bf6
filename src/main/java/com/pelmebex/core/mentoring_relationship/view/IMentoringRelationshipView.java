/*
 * Callback contract an MVP view implements for the mentoring feature. Each data callback has a
 * matching failure callback that carries an error string. The marquee and master/apprentice list
 * callbacks pass an int type back with the data.
 */
package com.pelmebex.core.mentoring_relationship.view;

import com.pelmebex.core.mentoring_relationship.bean.MentoringRankingDataInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringResultMarqueeInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringUserInfo;
import com.pelmebex.core.mentoring_relationship.bean.PickUpApprenticeInfo;
import com.pelmebex.xchat_android_library.base.MvpView;

import java.util.List;

/**
 * 拜师收徒功能接口
 */
public interface IMentoringRelationshipView	extends MvpView {

	void onLoadTitle(PickUpApprenticeInfo infos);

	void onGetDataFail(String error);

	void onGetApprentice(long data);

	/**
	 * The failure for an apprentice request carries both a message and a separate reason string.
	 */
	void onGetApprenticeFail(String errorMsg, String reason);

	void onGetResultsMarquee(List<MentoringResultMarqueeInfo> info, int type);

	void onGetMyMasterAndApprenticeData(List<MentoringUserInfo> info, int type);

	void onGetMyMasterAndApprenticeDataFail(String error, int type);

	void onGetRankingData(List<MentoringRankingDataInfo.MasterVosBean> data);

	void onGetRankingDataFail(String error);
}
