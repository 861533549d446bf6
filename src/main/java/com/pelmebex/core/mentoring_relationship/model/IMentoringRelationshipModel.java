package com.pelmebex.core.mentoring_relationship.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.gift.bean.GiftReceiveInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringRankingDataInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringResultMarqueeInfo;
import com.pelmebex.core.mentoring_relationship.bean.MentoringUserInfo;
import com.pelmebex.core.mentoring_relationship.bean.PickUpApprenticeInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * 拜师收徒
 */

public interface IMentoringRelationshipModel extends IModel {

	/**
	 * 是否显示/隐藏标题
	 */
	Single<PickUpApprenticeInfo> canPickUpApprentice();

	/**
	 * 获取徒弟名额
	 */
	Single<Long> requestToPickUpApprentice();

	/**
	 * 查询游戏结果走马灯
	 */
	Single<List<MentoringResultMarqueeInfo>> resultDisplay(int day);

	/**
	 * 是否可以邀请
	 */
	Single<String> inviteEnable(long currentUid, long targetUid);

	/**
	 * 打招呼
	 */
	Single<String> sayHi(long currentUid, long targetUid);

	/**
	 * 发送拜师邀请
	 */
	Single<String> sendInvitation(long currentUid, long targetUid);

	/**
	 * 完成任务三上报
	 */
	Single<String> reportMissionThree(long currentUid, long targetUid);

	/**
	 * 送礼物
	 */
	Single<ServiceResult<GiftReceiveInfo>> sendGift(final int giftId, final long targetUid,
														final int giftNum, String token);

	 /**
	 * 去抢人
	 */
	Single<String> grabApprentices(long currentUid);


	/**
	 * 获取绑定关系
	 */
	Single<List<MentoringUserInfo>> getMyMasterAndApprenticesList(int type);

	/**
	 * 获取拜师信息
	 */
	Single<MentoringRankingDataInfo> getMentoringRankingData(int startPage, int pageSize);

	/**
	 * 绑定关系
	 */
	Single<String> buildMentoringRelationship(long currentUid, long targetUid, int type);

	/**
	 * 解除绑定关系
	 */
	Single<String> releaseMentoringRelationship(long currentUid, long targetUid);

}
