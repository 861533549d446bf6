package com.pelmebex.core.decoration.headwear;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;

import io.reactivex.Single;

import java.util.List;

/**
 *
 * Function: 头饰数据管理Model接口层
 */
public interface IHeadwearModel extends IModel {

    /**
     * The type string is passed to the server unchanged.
     */
    Single<String> buyHeadWear(long headwearId, String type);

    Single<String> buyHeadWearV2(long headwearId, int currencyType);

    /**
     * The list of headwear the given user owns.
     */
    Single<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid);

    /**
     * 头饰商店列表
     * @param uid 用户id
     * @param page 页码
     * @param pageSize 分页数量
     * @return 头饰信息列表
     */
    Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearList(long uid, String page, String pageSize);

    /**
     * Detail for a single headwear by id.
     */
    Single<ServiceResult<HeadWearInfo>> getHeadWearDetail(String id);

    /**
     * V2 form of the owned-headwear list.
     */
    Single<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(long uid);

    /**
     * V2 store list; page and pageSize are strings as sent.
     */
    Single<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearListV2(long uid, String page, String pageSize);

    /**
     * 个人头饰账单
     * @param uid 用户id
     * @param page 页码
     * @param pageSize 分页数量
     * @return 账单列表
     */
    Single<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize);

    //用户聊天气泡列表
    Single<ServiceResult<List<ChatBubbleInfo>>> getChatBubbleInfoList(int page, int pageSize);

    //用户头像卡片，name，支付宝名片
    Single<ServiceResult<List<UserCardWearInfo>>> getUserCardWearList(int page, int pageSize);

    /**
     * 用卡片，name，支付宝名片
     * @param cardId 卡片的uid
     *
     */
    Single<String> useUserCardWear(String cardId);

    /**
     * 用户消息气泡
     * @param bubbleId 气泡id
     */
    Single<String> userChatBubble(String bubbleId);

    /**
     * 使用我拥有的头饰
     * @param headWearId
     * @return
     */
    Single<String> userMyHeadWear(String headWearId);

    /**
     * 赠送头饰
     * @param headwearId
     * @param targetUid
     * @return
     */
    Single<String> sendHeadWear(String headwearId,
                           String targetUid);


    /**
     * The currency type picks which balance pays for the gift; the sender is the current user.
     */
    Single<String> sendHeadWearV2(int currencyType,
                             String headwearId,
                             String targetUid);
}
