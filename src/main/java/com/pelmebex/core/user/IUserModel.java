package com.pelmebex.core.user;

import androidx.annotation.Nullable;

import com.pelmebex.core.base.IModel;
import com.pelmebex.core.bean.RoomHistoryInfo;
import com.pelmebex.core.bean.response.ServiceResult;
import com.pelmebex.core.home.bean.VisitorInfo;
import com.pelmebex.core.user.bean.GiftAchievementInfo;
import com.pelmebex.core.user.bean.GiftWallInfo;
import com.pelmebex.core.user.bean.NewUserInfo;
import com.pelmebex.core.user.bean.ProtocolInfo;
import com.pelmebex.core.user.bean.UserDetailInfo;
import com.pelmebex.core.user.bean.UserGameInfo;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.user.bean.UserRandomConfig;

import io.reactivex.Single;

import java.util.List;

/**
 * 子类去继承不同的实现，可提供给外界不同的功能
 */

public interface IUserModel extends IModel {

    /**
     * 获取用户信息
     *
     * @param uid 用户id
     */
    Single<UserInfo> getUserInfo(long uid);

    /**
     * 精简用户资料
     *
     * @param uid 用户 id
     * @return 用户信息
     */
    Single<UserInfo> getSimpleUser(String uid);

    /**
     * 根据 uid 列表获取用户信息
     *
     * @param uids uid
     * @return 用户信息列表
     */
    Single<List<UserInfo>> loadUserInfoByUids(List<String> uids);

    /**
     * 判断是不是自己的信息
     */
    boolean isMyseft(long uid);

    /**
     * 判断是不是自己的信息
     */
    boolean isMyseft(String account);

    /**
     * 获取用户信息
     *
     * @param uid 用户id
     */
    Single<UserInfo> getUserInfoFromServer(long uid);

    /**
     * 批量获取用户信息
     */
    Single<List<UserInfo>> getGiveUserList();

    /**
     * 获取当前登陆用户信息
     */
    Single<UserInfo> getCurrentUserInfo();

    /**
     * 从服务器刷新当前登陆用户信息
     */
    Single<UserInfo> updateCurrentUserInfo();

    /**
     * 请求补全用户信息
     *
     * @param userInfo 用户信息
     */
    void requestCompleteUserInfo(UserInfo userInfo, String nick, String icon, String password);

    /**
     * 请求补全用户信息
     *
     * @param nick  昵称
     * @param icon  头像地址
     * @param birth 生日日期
     */
    Single<UserInfo> requestCompleteUserInfo(UserInfo info, String nick, String icon, String birth, String city);

    /**
     * 更新当前登录用户信息
     *
     * @param currentUser 需要更新的用户信息
     * @return 更新结果
     */
    Single<UserInfo> requestUpdateUserInfo(UserInfo currentUser);


    /**
     * 从本地缓存中获取当前用户信息，未缓存过返回null
     */
    @Nullable
    UserInfo getCacheLoginUserInfo();

    /**
     * 获取本地登陆用户昵称
     * @return 用户昵称
     */
    String getNick();

    /**
     * 获取分享码
     */
    Single<String> getShareCode();

    /**
     * 添加图片
     */
    Single<UserInfo> requestAddPhoto(String picUrl);


    /**
     * 删除图片
     */
    Single<UserInfo> requestDeletePhoto(long picId);

    /**
     * 请求随机昵称
     */
    Single<String> getRandomNick();

    /**
     * 请求随机头像
     */
    Single<String> getRandomAvatar();

    /**
     * Returns the configuration that the random nickname and avatar requests rely on.
     */
    Single<UserRandomConfig> getRandomConfig();

    /**
     * 请求用户礼物
     */
    Single<List<GiftWallInfo>> requestUserGiftWall(long uid, int giftType, int page);


    /**
     * 获取协议信息
     */
    Single<ProtocolInfo> getProtocolInfo();

    /**
     * Refreshes only the cached login user and returns nothing, so callers cannot observe
     * completion or failure.
     */
    void onlyUpdateLoginUserInfoCache();

    /**
     * 获取进入过的房间记录
     */
    Single<List<RoomHistoryInfo>> getInRoomRecord();

    /**
     * 删除全部或指定房间号单条
     */
    Single<ServiceResult> deleteInRoomRecord(@Nullable String id);

    /**
     * The no-argument overload is kept alongside the nullable-id overload; check the
     * implementation for which records each removes.
     */
    Single<ServiceResult> deleteInRoomRecord();


    /**
     * May be null when no invite code is available to pre-fill.
     */
    @Nullable
    String getPreFillInviteCode();

    /**
     * Gift achievement list for the given user, not necessarily the logged-in one.
     */
    Single<List<GiftAchievementInfo>> getAchievementList(long targetUid);


    /**
     * 获取排位榜成就信息
     *
     * @param targetUid 目标用户uid
     * @return Single
     */
    Single<List<UserGameInfo>> getGameWeek(long targetUid);


    /**
     * Returns the location block attached to UserInfo.
     */
    UserInfo.Location getUserExpand();

    /**
     * 设置密码
     */
    Single<String> setPayPwd(String pwd, String confirmPwd);

    /**
     * 校验支付密码
     */
    Single<String> verifyPaymentPassword(String pwd);

    /**
     * 重设密码
     */
    Single<String> resetPayPwd(String oldPwd, String newPwd);
    /**
     * 严格模式
     */
    Single<String> openOrClosePatriarchMode(String operationLabel, int mode);


    /**
     * 用户资料卡片页 接口
     *
     * @param targetUid 目标用户id
     * @return 用户详细资料
     */
    Single<UserDetailInfo> getUserInfoDetail(long targetUid);

    /**
     * 访问用户卡片资料
     *
     * @param targetUid 目标用户
     */
    Single<String> visitUserDetail(long targetUid);

    /**
     * 获取访问过该用户的列表
     *
     * @param uid      用户id
     * @param pageSize 页面大小
     * @return 访问该用户列表
     */
    Single<List<VisitorInfo>> getVisitorUserList(int uid, int pageSize);

    /**
     * pageNum and pageSize are ints; the raw ServiceResult is returned, so callers must check
     * success themselves.
     */
    Single<ServiceResult<List<NewUserInfo>>> getNerUserList(int pageNum, int pageSize);

    /**
     * 使用或者删除moment
     */
    Single<String> useOrDelete(long typeStatus, int type);

    /**
     * 根据id查询
     */
    Single<UserInfo> searchUserInfo(String key, int pageNo, int pageSize);

}
