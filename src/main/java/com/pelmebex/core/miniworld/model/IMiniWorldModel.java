package com.pelmebex.core.miniworld.model;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.miniworld.bean.AudioPartyInfo;
import com.pelmebex.core.miniworld.bean.AudioPartyListInfo;
import com.pelmebex.core.miniworld.bean.MWChatInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldCategoryInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldEditClassifyInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldInWorldInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMainInfo;
import com.pelmebex.core.miniworld.bean.MiniWorldMemberListInfo;
import com.pelmebex.core.miniworld.bean.TopicInfo;

import io.reactivex.Single;

import java.util.List;

/**
 * 小世界相关接口
 *
 */
public interface IMiniWorldModel extends IModel {

    /**
     * 判断小世界用户是否在房间内
     *
     * @param worldId 世界ID
     * @param roomUid 进入房间UID
     * @return
     */
    Single<MiniWorldInWorldInfo> checkInWorld(long worldId, long roomUid);

    /**
     * 创建世界
     *
     * @param name       世界名称
     * @param desc       描述信息
     * @param coverUrl   封面地址
     * @param classifyId 分类id
     * @param topic      主题
     * @param location   位置 可为空
     * @param open       true公开 false 私密
     * @return 世界id
     */
    Single<String> editWorld(String worldId,String name, String desc, String coverUrl, String classifyId, String topic, String location, boolean open);

    /**
     * 获取类别列表
     *
     * @return
     */
    Single<List<MiniWorldCategoryInfo>> getCategoryList();

    /**
     * 根据类别获取世界列表
     *
     * @param id          类别id
     * @param currentPage 当前页码
     * @param pageSize    每页记录数
     * @return
     */
    Single<List<MiniWorldInfo>> getCategoryMiniWorldList(String id, int currentPage, int pageSize);

    /**
     * Gets the classify list for the edit page. Each entry's id is what editWorld expects as
     * classifyId.
     */
    Single<List<MiniWorldEditClassifyInfo>> getEditClassifyList();

    /**
     * 获取成员
     *
     * @param worldId     世界id
     * @param currentPage 当前页数
     * @param pageSize    每页记录数
     * @return
     */
    Single<MiniWorldMemberListInfo> getMemberList(long worldId, int currentPage, int pageSize);

    /**
     * 获取世界首页信息
     *
     * @param worldId 世界id
     * @return
     */
    Single<MiniWorldMainInfo> getMiniWorldMainData(long worldId);

    /**
     * 获取世界详情
     *
     * @param worldId 世界id
     * @return
     */
    Single<MiniWorldDetailInfo> getWorldDetailInfo(String worldId, String code);

    /**
     * 获取世界分享图片地址
     *
     * @param worldId
     * @param needHtml 获取html
     * @return
     */
    Single<String> getWorldSharePicUrl(long worldId, long needHtml);

    /**
     * 解散
     *
     * @param worldId 世界id
     * @param code    邀请码
     * @return
     */
    Single<String> dissolveWorld(String worldId, String code);

    /**
     * 世界是否禁言
     *
     * @param worldId      世界id
     * @param operatorUid  操作者uid
     * @param closeMute    false代表禁言true 解除禁言
     * @return
     */
    Single<String> muteGroupChat(long worldId, long operatorUid, boolean closeMute);

    /**
     * 退出世界
     *
     * @param worldId 世界id
     * @return
     */
    Single<String> worldExit(long worldId);

    /**
     * 小世界群聊退出
     *
     * @param requestUid 用户uid
     * @param chatId     群聊id
     * @return
     */
    Single<ServiceResult> worldGroupChatExit(long requestUid, long chatId);

    /**
     * 根据声网chatId加入小世界群聊
     *
     * @param outsideChatId 声网chatId
     * @param worldId       小世界id
     * @return
     */
    Single<ServiceResult> worldGroupChatJoinByChatId(long outsideChatId, long worldId);

    /**
     * 根据小世界id加入群聊
     *
     * @param worldId 小世界id
     * @param chatId  群聊id
     * @return
     */
    Single<ServiceResult> worldGroupChatJoinByWorldId(long chatId, long worldId);

    /**
     * 批量踢人接口
     *
     * @param operateJson
     * @return
     */
    Single<String> worldGroupChatKick(long requestUid, long chatId, long operateJson);

    /**
     * 加入
     *
     * @param worldId
     * @param code    邀请码
     * @return
     */
    Single<String> worldJoin(long worldId, String code);

    /**
     * @param worldId 小世界id
     */
    Single<List<AudioPartyInfo>> worldRoomQuery(long worldId);

    /**
     * 搜索
     *
     * @param name        名称
     * @param currentPage 当前页
     * @param pageSize    每页记录数
     * @return
     */
    Single<List<MiniWorldInfo>> searchMiniWorldList(String name, int currentPage, int pageSize);

    /**
     * 搜索成员
     *
     * @param worldId 世界id
     * @param keyword 关键字
     * @return
     */
    Single<MiniWorldMemberListInfo> searchMember(long worldId, String keyword);

    /**
     * 审核
     *
     * @param worldId     世界id
     * @param approveUid  审核员id
     * @param requestUid  被审核人id
     * @param approveType
     */
    void worldApprove(long worldId, long approveUid, long requestUid, int approveType);

    /**
     * 踢人
     *
     * @param worldId      世界id
     * @param operatorUid  操作者uid
     * @param beOperateUid 被操作者uid
     * @return
     */
    Single<String> removeMember(long worldId, long operatorUid, long beOperateUid);

    /**
     * 派对列表
     *
     * @param worldId     世界id
     * @param currentPage 当前页数
     * @param pageSize    每页记录数
     * @return
     */
    Single<AudioPartyListInfo> worldRoomList(long worldId, int currentPage, int pageSize);

    /***************groupchat**********************/
    /**
     * 获取主题列表
     *
     * @return
     */
    Single<List<TopicInfo>> groupChatTopicList(int key);

    /**
     * 更新世界信息
     *
     * @param worldId       世界id
     * @param topic         话题
     * @param announcements 公告
     * @return
     */
    Single<String> groupChatUpdate(long worldId, String topic, String announcements);

    /**
     * 获取群聊信息
     *
     * @param worldId 世界id
     * @return
     */
    Single<MWChatInfo> groupChatGet(String worldId);

    /**
     * 获取群聊成员
     *
     * @param worldId     世界id
     * @param currentPage 当前页
     * @param pageSize    每页记录数
     * @return
     */
    Single<MiniWorldMemberListInfo> getChatMemberList(long worldId, int currentPage, int pageSize);

    /**
     * 搜索群聊成员
     *
     * @param worldId 世界id
     * @param keyword 关键字
     * @return
     */
    Single<MiniWorldMemberListInfo> searchChatMember(long worldId, String keyword);

    /**
     * 用户离开房间并恢复到默认房间
     *
     * @param roomUid
     * @return
     */
    Single<String> roomWorldModeClose(long roomUid);

    /**
     * 用户进入房间并叠加小世界
     *
     * @param roomUid 房间id
     * @param worldId 世界id
     * @return
     */
    Single<String> roomWorldModeOpen(long worldId, long roomUid);

    /**
     * 举报
     *
     * @param worldId 世界id
     * @return
     */
    Single<ServiceResult> report(long worldId, int action);
}
