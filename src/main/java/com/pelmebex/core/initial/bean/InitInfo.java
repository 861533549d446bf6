/*
 * Holds the app's start-up configuration in one Gson-mapped object: nested components for faces,
 * splash, noble resources, red envelopes, tax and upgrade links, plus flat feature switches, level
 * thresholds, refresh rates and exchange rates. Lombok generates the accessors, so other code
 * reads each setting through a getter. Gson matches JSON keys to field names unless a field is
 * annotated otherwise.
 */
package com.pelmebex.core.initial.bean;

import com.google.gson.annotations.SerializedName;
import com.pelmebex.core.initial.FaceComponent;
import com.pelmebex.core.initial.NobleResourceComponent;
import com.pelmebex.core.initial.SplashComponent;
import com.pelmebex.core.monsterhunting.bean.MonsterInitInfo;
import com.pelmebex.core.noble.NobleRight;

import java.io.Serializable;
import java.util.List;

import lombok.Data;
import lombok.ToString;

@Data
@ToString
public class InitInfo implements Serializable {

    /**
     * 动态图片前缀: face.json 获取
     */
    private FaceComponent faceJson;

    /**
     * 启动页相关信息
     */
    private SplashComponent splashVo;

    /**
     * 红包配置
     */
    private RedEnvelopeConfig redEnvelopeConfig;

    /**
     * Noble privilege entries. Gson leaves this null rather than empty when the key is absent, so
     * callers need to check it before iterating.
     */
    private List<NobleRight> rights;

    /**
     * The JSON key is "nobleZip", not the field name. Renaming the Java field is harmless, but
     * changing the annotation value breaks mapping of existing payloads.
     */
    @SerializedName("nobleZip")
    private NobleResourceComponent nobleResource;

    /**
     * 打怪活动的怪物信息
     */
    private List<MonsterInitInfo> monsters;

    /**
     * 充值金币汇率
     */
    private double exchangeGoldRate;

    /**
     * 充值汇率
     */
    private double exchangeRate;

    /**
     * 提现税
     */
    private TaxInfo tax;

    /**
     * web端地址
     */
    private String webHostName;

    /**
     * 公屏id
     */
    private long publicChatRoomId;

    /**
     * 公屏UID
     */
    private String publicChatRoomUid;

    /**
     * 公屏发言等级限制
     */
    private int publicChatRoomLevelNo;

    /**
     * 私聊等级限制
     */
    private int privateChatLevelNo;

    /**
     * 私聊注册天数限制
     */
    private int privateChatRegisterDay;

    /**
     * 是否可以开启宝箱
     */
    private boolean openBoxSwitch;

    /**
     * 允许开启宝箱的用户等级
     */
    private int openBoxSwitchLevelNo;

    /**
     * 是否允许开启钻石宝箱
     */
    private boolean diamondBoxSwitch;

    /**
     * 默认首页
     */
    private int defaultHomeTab;

    /**
     * 普通宝箱图标
     */
    private String openBoxIcon;

    /**
     * 是否有在一起功能
     */
    private boolean playTogether;

    /**
     * 实名认证类型
     */
    private int certificationType;

    /**
     * 动态的刷新频率
     */
    private int dynamicRefresh;

    /**
     * 房间列表的刷新频率
     */
    private int roomRefresh;

    /**
     * 是否开启游戏开关
     */
    private boolean gameSwitch;

    /**
     * 是否开启榜单游戏开关
     */
    private boolean gameRankSwitch;

    /**
     * 游戏活动的额外配置
     */
    private int gameTime;

    /**
     * Belongs with gameTime under the game-activity extras. If the server omits it, it reads as 0.
     */
    private int gameFrequency;

    /**
     * 红包投放位置
     */
    private int redEnvelopedPosition;

    /**
     * 红包状态控制
     */
    private int redEnvelopeType;

    /**
     * 是否开启验证码
     */
    private boolean captchaSwitch;

    /**
     * 服务器当前时间
     */
    private String currentTime;

    /**
     * 世界频道发言等级
     */
    private int worldGroupChatLevelNo;

    /**
     * 是否开启一键举报
     */
    private boolean reportSwitch;

    /**
     * 青少年模式开关
     */
    private int teenagerMode;

    /**
     * 版本升级包地址
     */
    private AppUpgradePackageAddress updateUrl;

    /**
     * 备选域名列表
     */
    private List<String> domainList;

    /**
     * 房间聊天室显示消息最大值
     */
    private int roomMessageCount;

    /**
     * 发现新人的魅力值级别阈值
     */
    private int findNewbieCharmLevel;

    /**
     * 注册时需要额外检查邀请码的 UID 名单
     */
    private List<Long> checkUids;

    /**
     * 是否开启注册邀请码功能
     */
    private boolean checkInviteCode;

    /**
     * 首页标签列表
     */
    private List<String> homeTabList;

    /**
     * 房间黑名单最大值
     */
    private int roomBlackListSize;

    /**
     * 隐藏座驾和麦位特效的礼物价值下限
     */
    private double hideCarEffectGiftPrice;

    /**
     * 等级联降池开启的等级
     */
    private int linearlyPoolOpenLevel;

    /**
     * 官方UID列表
     */
    private List<String> officialMsgUids;

    /**
     * 12星座功能开关
     */
    private boolean twelveStarSwitch;

    /**
     * Per-platform upgrade download links. The class is not static, so Java code can only create
     * it through an enclosing InitInfo instance.
     */
    @Data
    @ToString
    public class AppUpgradePackageAddress implements Serializable {
        private String androidUrl;
        private String iOSUrl;
    }
}
