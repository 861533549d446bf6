package com.pelmebex.core.decoration.headwear;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.decoration.headwear.bean.ChatBubbleInfo;
import com.pelmebex.core.decoration.headwear.bean.HeadWearInfo;
import com.pelmebex.core.decoration.headwear.bean.UserCardWearInfo;

import io.reactivex.v;

import java.util.List;

/**
 *
 * Function: 头饰数据管理Model接口层
 */
public interface IHeadwearModel extends IModel {

    /**
     * The type string is passed to the server unchanged.
     */
    v<String> buyHeadWear(long headwearId, String type);

    v<String> buyHeadWearV2(long headwearId, int currencyType);

    /**
     * The list of headwear the given user owns.
     */
    v<ServiceResult<List<HeadWearInfo>>> getHeadWearList(long uid);

    /**
     * 头饰商店列表
     * @param uid 用户id
     * @param page 页码
     * @param pageSize 分页数量
     * @return 头饰信息列表
     */
    v<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearList(long uid, String page, String pageSize);

    /**
     * Detail for a single headwear by id.
     */
    v<ServiceResult<HeadWearInfo>> getHeadWearDetail(String id);

    /**
     * V2 form of the owned-headwear list.
     */
    v<ServiceResult<List<HeadWearInfo>>> getHeadWearListV2(long uid);

    /**
     * V2 store list; page and pageSize are strings as sent.
     */
    v<ServiceResult<List<HeadWearInfo>>> getStoreHeadWearListV2(long uid, String page, String pageSize);

    /**
     * 个人头饰账单
     * @param uid 用户id
     * @param page 页码
     * @param pageSize 分页数量
     * @return 账单列表
     */
    v<ServiceResult<List<HeadWearInfo>>> getMyHeadWearBill(String uid, String page, String pageSize);

    //用户聊天气泡列表
    v<ServiceResult<List<ChatBubbleInfo>>> getChatBubbleInfoList(int page, int pageSize);

    //用户头像卡片，name，支付宝名片
    v<ServiceResult<List<UserCardWearInfo>>> getUserCardWearList(int page, int pageSize);

    /**
     * 用卡片，name，支付宝名片
     * @param cardId 卡片的uid
     *
     */
    v<String> useUserCardWear(String cardId);

    /**
     * 用户消息气泡
     * @param bubbleId 气泡id
     */
    v<String> userChatBubble(String bubbleId);

    /**
     * 使用我拥有的头饰
     * @param headWearId
     * @return
     */
    v<String> userMyHeadWear(String headWearId);

    /**
     * 赠送头饰
     * @param headwearId
     * @param targetUid
     * @return
     */
    v<String> sendHeadWear(String headwearId,
                           String targetUid);


    /**
     * The currency type picks which balance pays for the gift; the sender is the current user.
     */
    v<String> sendHeadWearV2(int currencyType,
                             String headwearId,
                             String targetUid);
}
