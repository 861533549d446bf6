/*
 * Integer codes naming the in-app destinations a message can point to, such as a room, a web page,
 * the wallet or a user's home page. The values are not declared in ascending order: the group from
 * 40 to 49 comes last, after codes up to 75. Numbers are also skipped, for instance 19, 21 and 31
 * to 39. No two constants share a value, so each code maps to exactly one name.
 */
package com.pelmebex.core.im.custom.bean;

/**
 * Holds only constants and no behaviour. SETTING_PAY_PWD at 18 and SET_PASSWORD at 53 carry the
 * same description but have distinct codes, so they remain separate destinations.
 */
public class RouterType {
    // 房间
    public static final int ROOM = 1;
    // 网页
    public static final int H5 = 2;
    // 钱包
    public static final int WALLET = 3;
    // 红包
    public static final int RED = 4;
    // 充值
    public static final int RECHARGE = 5;
    // 个人主页
    public static final int PERSON = 6;
    // 座驾
    public static final int CAR = 7;
    // 装饰
    public static final int DECORATION = 8;
    // 铭牌
    public static final int NAMEPLATE = 9;
    // 家族
    public static final int FAMILY = 10;
    // 团队消息界面
    public static final int TEAM = 11;
    // 与背景相关
    public static final int BG = 12;
    // 新用户
    public static final int NEW_USER = 13;
    // 注册邀请
    public static final int INVITATION = 14;
    // 公共聊天大厅
    public static final int PUBLIC_CHAT_HALL = 15;
    // 绑定阿里支付
    public static final int BINDING_ALI_PAY_ACCOUNT = 16;
    // 绑定手机号
    public static final int BINDING_PHONE = 17;
    // 设置支付密码
    public static final int SETTING_PAY_PWD = 18;
    // 我的推荐
    public static final int MY_RECOMMEND = 20;
    // 大厅首页
    public static final int MODULE_HALL_HOME = 22;
    // 签到
    public static final int SIGN_IN = 26;
    // 做任务
    public static final int DO_TASK = 27;
    // 导师缔结关系
    public static final int MENTORING_RELATIONSHIP_HOME = 28;
    // 游戏列表
    public static final int GAME_LIST = 29;
    // 个人设置
    public static final int PERSION_SETTING = 30;
    // ios使用
    public static final int IOS_USED_ONE = 50;
    // 社区发布跳转
    public static final int SQUARE_PUBLISH = 51;
    // 意见反馈
    public static final int FEED_BACK = 52;
    // 设置支付密码
    public static final int SET_PASSWORD = 53;
    // VIP首页
    public static final int VIP_MAIN = 54;
    // 我的名片-穿戴
    public static final int USER_CARD_WEAR = 55;
    // 用户气泡
    public static final int USER_BUBBLE = 56;
    /**
     * The codes 61, 62 and 63 have no description of their own. They form a consecutive block
     * sharing the CP prefix, between USER_BUBBLE at 56 and MY_ROOM at 64.
     */
    public static final int CP_INVITE = 61;
    public static final int CP_TASK = 62;
    public static final int CP_WARE = 63;
    // 我的房间
    public static final int MY_ROOM = 64;
    // 收藏的房间首页-->我的收藏
    public static final int COLLECTION_ROOM = 65;
    // 家族
    public static final int MODULE_CLAN = 67;
    // 家长模式
    public static final int PATRIARCH_MODE = 68;
    // 日程管理
    public static final int SCHEDULE_MANAGE = 69;
    // 访客列表
    public static final int VISITOR_LIST = 70;
    // 专属主页
    public static final int CP_HOME = 71;
    // 粉丝团列表
    public static final int FANS_TEAM_LIST = 72;
    // 装饰商店
    public static final int DECORATION_STORE = 73;
    // 我的装扮
    public static final int MY_DECORATION = 74;
    // 话题首页
    public static final int TOPIC_MAIN = 75;
    // 连麦弹框
    public static final int POP_OUT = 40;
    // 我的声音
    public static final int MY_VOICE = 41;
    // 声音瓶页面
    public static final int VOICE_BOTTLE_PAGE = 42;
    // 异性速配页面
    public static final int OPPOSITE_SEX_MATCHING = 43;
    // 语聊派对页面
    public static final int CHAT_PARTY = 44;

    // 同城页面
    public static final int CITY_MATCHING = 45;
    // 游戏匹配页面
    public static final int GAME_MATCHING = 46;
    // 用户扭蛋分享奖励页面
    public static final int MINI_WORLD = 47;
    // 我的提现账号-》妙聊世界页面
    public static final int MINI_WORLD_TEST = 48;
    // 房间流水详情页面
    public static final int MINI_WORLD_DETAIL = 49;
}
