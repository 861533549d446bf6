/*
 * Defines the string keys used for statistics events, grouped by screen or feature: halls and
 * mentors, room lists, tasks, wishlists, search, private chat, the audience and host sides of a
 * room, settings, collections, voice matching, login, and world and group pages. Every member is
 * an implicitly public static final String in an interface, so callers write
 * StatisticsProtocol.NAME or inherit the names by implementing the interface. These are
 * compile-time constants, so their values are copied into each calling class when it compiles, and
 * a changed value only takes effect in callers that are recompiled. At runtime only the quoted
 * value exists, and several names do not match their values.
 */
package com.pelmebex.core.statistic.protocol;

/**
 * 统计字段
 */
public interface StatisticsProtocol {

    /**
     * The value is "room_into". EVENT_ENTERROOM further down holds "enterRoom" and
     * EVENT_INTO_ROOM_CLICK holds "intoroom". These are three different strings, so any comparison
     * by string equality sees them as three separate events.
     */
    String EVENT_ENTER_ROOM_COUNT = "room_into";

    /**
     * These values put the screen first and the action after. "intomyroom" and "intofollowroom"
     * have no separator inside them, so any code that rebuilds or matches these keys must copy the
     * exact spelling.
     */
    String EVENT_ME_INTO_MY_ROOM_CLICK = "me_intomyroom";
    String EVENT_ME_INTO_FOLLOW_ROOM_CLICK = "me_intofollowroom";
    String EVENT_SEARCH_INTO_HISTORY_ROOM_CLICK = "search_intohistoryroom";
    String EVENT_SEARCH_INTO_RESULT_ROOM_CLICK = "search_intoresultroom";

    /**
     * These three values use hyphens instead of underscores. The separator is part of the key, so
     * "home-chat-number-of-points" and "home_chat_number_of_points" would count as two different
     * events.
     */
    String EVENT_HOME_CHAT_NUMBER_OF_POINTS= "home-chat-number-of-points";
    String EVENT_MESSAGE_START_CHATTER_BOX= "message-start-chatterbox";
    String EVENT_MESSAGE_CHATTER_BOX_POINTS= "message-chatterbox-points";


    /**
     * 厅
     */
    String EVENT_JION_HALL_PASSWORD_EVENT = "jion_hall_password_String EVENT";
    /**
     * Hall keys mix camelCase segments into snake_case values, as in "join_hall_openGroup_click".
     * String comparison in Java is case-sensitive, so the capital G must be kept wherever the
     * value is typed by hand.
     */
    String JOIN_HALL_OPEN_GROUP_CLICK = "join_hall_openGroup_click";
    String JOIN_HALL_CLICK = "join_hall_click";
    String JOIN_FAMILY_CLICK = "join_family_click";
    String HALL_INCOME_CLICK = "hall_income_click";
    String HALL_INCOME_DETAIL_CLICK = "hall_income_detail_click";
    String HALL_INCOME_WEEKLY_CLICK = "hall_income_weekly_click";
    String MY_HALL_CLICK = "my_hall_click";
    String MENTOR_PUSH = "mentor_push";
    String MENTOR_PUSH_JUMP = "mentor_push_jump";
    String MENTOR_RANKING_LIST = "mentor_ranking_list";
    /**
     * NEWS_ROB_SUCCESS holds "news_rob_succeed", and NEWS_FAILURE_TO_RECEIVE_APPRENTICE holds the
     * shorter "news_failure_apprentice". The value is what identifies the event, so trace a key by
     * searching for its value, not its constant name.
     */
    String NEWS_ROB_SUCCESS = "news_rob_succeed";
    String NEWS_SUCCESSFUL_APPRENTICE = "news_successful_apprentice";
    String NEWS_FAILURE_TO_RECEIVE_APPRENTICE = "news_failure_apprentice";
    /**
     * The task-stage keys are spread through this group rather than kept together.
     * NEWS_TASK_ONE_START, NEWS_TASK_TWO_START, NEWS_TASK_THREE_START and NEWS_TASK_FOUR_COMPLETE
     * appear a few lines down, and each one is its own string.
     */
    String NEWS_TASK_ONE_COMPLETE = "news_task_one_complete";
    String NEWS_ROB = "news_rob";
    String FAMILY_FAMILY_SQUARE_CLICK = "family_familySquare_click";
    String MENTOR_GO_TO_THE_APPRENTICE = "mentor_go_to_the_apprentice";
    String MENTOR_DISENGAGEMENT = "mentor_disengagement";
    String NEWS_TASK_ONE_START = "news_task_one_start";
    String NEWS_TASK_TWO_START = "news_task_two_start";
    String NEWS_TASK_THREE_START = "news_task_three_start";
    String NEWS_TASK_FOUR_COMPLETE = "news_task_four_complete";


    /**
     * 房间列表进房
     */
    String EVENT_SCFJ_ROOM_SUCCESS = "SCFJ_room_success";
    /**
     * The uppercase prefixes, such as SCFJ, GZR, KH, RQZB and ZB_TAB, are part of the values
     * themselves and not only of the constant names. A lowercase spelling such as
     * "scfj_room_success" would therefore be a different key.
     */
    String EVENT_GZR_ROOM_SUCCESS = "GZR_room_success";
    String EVENT_KH_ROOM_SUCCESS = "KH_room_success";
    String EVENT_RQZB_ROOM_SUCCESS = "RQZB_room_success";
    String EVENT_ZB_TAB_ROOM_SUCCESS = "ZB_TAB_room_success";
    String EVENT_RQZB_ROOM_MORE_CLICK = "RQZB_room_more_click";
    String EVENT_COMMON_TAB_ROOM_SUCCESS = "COMMON_TAB_room_success";
    String EVENT_RM_ROOM_SUCCESS = "RM_room_success";
    String EVENT_MINI_GAME_ROOM_SUCCESS = "mini_game_room_success";
    /**
     * EVENT_TJ_TABEXCHANGE writes "tabexchange" as one word. It shares the TJ prefix with
     * EVENT_TJ_ROOM_SUCCESS but is a separate key.
     */
    String EVENT_TJ_TABEXCHANGE = "TJ_tabexchange";
    String EVENT_TJ_ROOM_SUCCESS ="TJ_room_success";
    String EVENT_ZXTJ_ROOM_MORE_CLICK = "ZXTJ_room_more_click";

    /**
     * Like the hall and mentor keys above, FULL_GIFT_WATCHING has no EVENT_ prefix. The prefix is
     * only a naming habit and has no effect at runtime.
     */
    String FULL_GIFT_WATCHING = "full_gift_watching";

    /**
     * 任务
     */
    //连击任务领取成功
    String EVENT_CJTASK_GET_CLICK = "cjtask_get_click";
    //连击任务前往进行点击事件
    String EVENT_CJTASK_TOFINSH_CLICK = "cjtask_toFinsh_click";
    //任务领取成功
    String EVENT_TASK_GET_CLICK = "task_get_click";
    //任务前往进行点击事件
    String EVENT_TASK_TOFINSH_CLICK = "task_toFinsh_click";
    //飘窗点击事件
    String EVENT_TASK_TOAST_CLICK = "task_toast_click";
    //飘窗出现事件
    String EVENT_TASK_TOAST_SHOW = "task_toast_show";
    /**
     * These two sit under the task heading but their values start with "find_" rather than
     * "task_". Grouping by value prefix would therefore put them apart from the task keys above.
     */
    String EVENT_FIND_SIGN_CLICK = "find_sign_click";
    String EVENT_FIND_TASK_CLICK = "find_task_click";


    /**
     * app一体化
     */
    String EVENT_NOT_ENOUGH_TO_RECHARGE = "not_enough_to_recharge";
    /**
     * The two recharge keys share the ending "_to_recharge" and differ only in the words before
     * it. That keeps the not-enough path and the gift-panel path as separate events.
     */
    String EVENT_GIFT_PANEL_TO_RECHARGE = "gift_panel_to_recharge";
    /**
     * The four entrance keys share the "vip_entrance_" prefix and differ only in the place word:
     * room, me, gift or face. EVENT_VIP_OPEN_CLICK has no place word.
     */
    String EVENT_VIP_ENTRANCE_ROOM_CLICK = "vip_entrance_room_click";
    String EVENT_VIP_ENTRANCE_ME_CLICK = "vip_entrance_me_click";
    String EVENT_VIP_ENTRANCE_GIFT_CLICK = "vip_entrance_gift_click";
    String EVENT_VIP_ENTRANCE_FACE_CLICK = "vip_entrance_face_click";
    String EVENT_VIP_OPEN_CLICK = "vip_open_click";
    String EVENT_ROOM_ACTIVITY_ENTRANCE_B = "room_activity_entrance_b";

    /**
     * 愿望单
     */
    String EVENT_WISHLIST_POP_SHOW = "wishlist_pop_show";
    /**
     * Each wishlist surface, the pop and the panel, has its own show key and click key. The panel
     * also has a close key, which is a different string from its click key.
     */
    String EVENT_WISHLIST_POP_CLICK = "wishlist_pop_click";
    String EVENT_WISHLIST_PANEL_SHOW = "wishlist_panel_show";
    String EVENT_WISHLIST_PANEL_CLICK = "wishlist_panel_click";
    String EVENT_WISHLIST_PANEL_CLOSE_CLICK = "wishlist_panel_close_click";

    /**
     * EVENT_APP_LAUNCH ("app_launch") and APP_LAUNCH_GH ("app_launch_gh") further down are
     * distinct strings. EVENT_COMPLETE holds only the bare word "complete", with no screen prefix,
     * so which action it stands for is set by the caller that uses it.
     */
    String EVENT_APP_LAUNCH = "app_launch";
    String EVENT_COMPLETE = "complete";

    /**
     * 首页
     */
    String EVENT_PERSONALSHOW_TOP_CARD_SHOW = "personalshow_top_card_show";
    /**
     * The top-card keys share "personalshow_top_card_" and split the click by target, room or
     * voice. The show key records the card's appearance separately.
     */
    String EVENT_PERSONALSHOW_TOP_CARD_ROOM_CLICK = "personalshow_top_card_room_click";
    String EVENT_PERSONALSHOW_TOP_CARD_VOICE_CLICK = "personalshow_top_card_voice_click";
    String EVENT_SAYHI_POP_SHOW = "sayhi_pop_show";
    String EVENT_SAYHI_POP_VOICE_CLICK = "sayhi_pop_voice_click";
    String EVENT_SAYHI_POP_FIND_CLICK = "sayhi_pop_find_click";
    String EVENT_RECENT_CARD_SHOW = "recent_card_show";
    String EVENT_RECENT_CARD_CLICK = "recent_card_click";

    /**
     * Sign-related keys are split across the interface. EVENT_RE_SIGN_SUCCESS, EVENT_SIGN_SUCCESS,
     * EVENT_SIGN_IN_CLICK and the popup sign keys sit further down, under the host-side heading.
     */
    String EVENT_SIGN_REMIND_SWITCH = "sign_remind_switch";
    String EVENT_SIGN_SHARE_CLICK = "sign_share_click";
    String EVENT_SIGN_REWARD_SHARE_CLICK = "sign_reward_share_click";

    /**
     * 搜索页面，pop弹窗
     */
    String EVENT_SEARCH_INTERCEPT_POP_SHOW = "search_intercept_pop_show";
    /**
     * "allinsearch_entry_click" and "allinsearch_entry_room_click" differ only by the inserted
     * "room_". The intercept pop has its own show and click pair.
     */
    String EVENT_SEARCH_INTERCEPT_POP_CLICK = "search_intercept_pop_click";
    String EVENT_ALLINSEARCH_ENTRY_CLICK = "allinsearch_entry_click";
    String EVENT_ALLINSEARCH_ENTRY_ROOM_CLICK = "allinsearch_entry_room_click";
    /**
     * 私聊界面
     */
    String EVENT_PRIVATECHAT_CAHT = "privatechat_chat";                  //私聊发消息
    /**
     * Both private-chat keys use the "privatechat_" prefix. The chat key is referenced by its name
     * as spelled, EVENT_PRIVATECHAT_CAHT, while its value reads "privatechat_chat".
     */
    String EVENT_PRIVATECHAT_SENDGIFT = "privatechat_sendgift";          //私聊发礼物
    /**
     * 个人主页
     */
    String EVENT_HOMEPAGE_MOMENT = "homepage_moment";
    String EVENT_HOMEPAGE_GIFT = "homepage_gift";
    String EVENT_HOMEPAGE_DATA = "homepage_data";

    /**
     * Like "room_giftValue_switch" further down, this value keeps a capital V inside "giftValue".
     * Exact case is needed for the key to match.
     */
    String EVENT_DATA_CARD_CLEAN_GIFTVALUE= "data_card_clean_giftValue";
    /**
     * 我的
     */
    String EVENT_MY_RADISH_CLICK = "my_radish_click";
    /**
     * EVENT_MY_RADISH_CLICK begins its value with "my_", while the two card clicks begin with
     * "usercenter_". Both prefixes appear among the user-center keys.
     */
    String EVENT_USERCENTER_NOBLE_CARD_CLICK = "usercenter_noble_card_click";
    String EVENT_USERCENTER_RECHARGE_CARD_CLICK = "usercenter_recharge_card_click";
    /*并行实验相关*/
    String h5_recommend_used = "h5_recommend_used";
    /**
     * 进入房间
     */
    String EVENT_ENTERROOM = "enterRoom";
    /**
     * "enterRoom" and "openRoom" are camelCase values, unlike the snake_case used almost
     * everywhere else in the interface.
     */
    String EVENT_OPENROOM = "openRoom";

    /**
     * The names end in _CLICK but the values do not, as in EVENT_ROOM_SHARE_CLICK holding
     * "room_share". Search by value when tracing these events.
     */
    String EVENT_ROOM_SHARE_CLICK = "room_share";
    String EVENT_ROOM_INVITEFANS_CLICK = "room_invitefans";
    String EVENT_ROOM_FOLLOW_BUTTON_CLICK = "room_follow_button";

    /**
     * 房间红包
     */
    String EVENT_ROOM_SENDHONGBAO_CLICK = "room_sendhongbao";
    /**
     * The send click and the send success are separate keys. The success key repeats the click
     * value and adds "_success".
     */
    String EVENT_ROOM_SENDHONGBAO_SUCCESS = "room_sendhongbao_success";

    /**
     * The names spell out friends, invitation and password, but the values shorten these to "fri",
     * "inv" and "paw". The gift broadcast key below keeps its name and value identical.
     */
    String roomcp_roomlimit_friends_click = "roomcp_roomlimit_fri_click";   //好友可见
    String roomcp_roomlimit_invitation_click = "roomcp_roomlimit_inv_click"; //邀播可见：
    String roomcp_roomlimit_password_click = "roomcp_roomlimit_paw_click";   //输口令可见
    String roomcp_gift_open_click = "roomcp_gift_open_click";   //礼物全服播报
    /**
     * 观众端
     */
    String EVENT_ROOM_CHAT_CLICK = "room_chat";
    /**
     * "room_message_findnew" extends "room_message" with a suffix but is a separate string. It
     * does not count toward "room_message" under plain string equality.
     */
    String EVENT_ROOM_MESSAGE_CLICK = "room_message";
    String EVENT_ROOM_MESSAGE_FINDNEW_CLICK = "room_message_findnew";

    String EVENT_ROOM_QUICKCHAT_CLICK = "room_quickchat";
    String EVENT_ROOM_FOLLOW_HIM = "room_follow_him";
    /**
     * The value "room_time_of_user_on_wheat" shares no wording with the constant name, so only the
     * value identifies this event.
     */
    String EVENT_USER_ON_MIC = "room_time_of_user_on_wheat";
    String EVENT_ROOM_PROMOTE_CLICK = "room_promote"; //推广按钮
    String EVENT_ROOM_FOLLOW_CHAT_CLICK = "room_follow_chat";

    /**
     * 主播端
     */
    String EVENT_ROOM_RETURN_CLICK = "room_return_click";//返回
    /**
     * Most host-side values end in "_click". "room_welcome_him" does not, even though its trailing
     * comment describes a button action.
     */
    String EVENT_ROOM_WELCOME_HIM = "room_welcome_him";//立即欢迎
    String EVENT_ROOM_INPUT_BOX_CLICK = "room_input_box_click";//直播间输入框
    String EVENT_ROOM_MORE_ICON_CLICK = "room_more_icon_click";//直播间更多
    String EVENT_ROOM_COLLECT_ICON_CLICK = "room_collect_icon_click";//直播间收藏
    String EVENT_ROOM_MUSIC_CLICK = "room_music_click";//直播间音乐
    String EVENT_ROOM_ONLINE_LIST_CLICK = "room_online_list_click";//在线用户列表
    String EVENT_ROOM_MORE_TOOL_CLICK = "room_more_tool_click";//直播间更多工具
    String EVENT_ROOM_LENGTH_OF_STAY_TIME = "room_length_of_stay_time";//观众在直播间停留时长
    /**
     * Three keys separate a first failed gift send from the two outcomes of a retry, succeeded or
     * failed.
     */
    String EVENT_ROOM_GIFT_FAILED = "room_gift_failed";
    String EVENT_ROOM_GIFT_RETRY_SUCCEED = "room_gift_retry_succeed";
    String EVENT_ROOM_GIFT_RETRY_FAILED = "room_gift_retry_failed";
    String EVENT_ROOM_GIFTVALUE_SWITCH = "room_giftValue_switch";
    /**
     * "re_sign_success" and "sign_success" differ only by the "re_" prefix. A prefix match on
     * "sign_success" would not find the first one.
     */
    String EVENT_RE_SIGN_SUCCESS = "re_sign_success"; //再赏
    String EVENT_SIGN_SUCCESS= "sign_success"; //签到
    String EVENT_SIGN_IN_CLICK = "sign_in_click";
    /**
     * The popup sign keys distinguish a click from a close, using "popup_sign_in_click" and
     * "popup_sign_closed". The plain "sign_in_click" above has no popup prefix.
     */
    String EVENT_POPUP_SIGN_IN_CLICK = "popup_sign_in_click";
    String EVENT_POPUP_SIGN_CLOSED = "popup_sign_closed";
    /**
     * 房间
     */
    String EVENT_ROOM_MIKE_SHOW = "room_mike_show";
    /**
     * "room_minimize_closed" uses the past tense "closed", like "popup_sign_closed". Most other
     * room keys end in "_show" or "_click".
     */
    String EVENT_ROOM_MINIMIZE_CLOSED = "room_minimize_closed";
    String EVENT_INFORMATION_RANDOM_NAME = "information_random_name";
    String EVENT_ROOM_BANNER_SHOW = "room_banner_show";
    String EVENT_ROOM_BANNER_CLICK = "room_banner_click";
    String EVENT_ROOM_POP_SHOW = "room_pop_show";
    String EVENT_ROOM_POP_CLICK = "room_pop_click";
    String EVENT_ROOM_RANKLIST_CLICK = "room_ranklist_click";
    String EVENT_ROOM_RECOMMEND_CLICK = "room_recommend_click";
    String EVENT_ROOM_CLOSE_GIFT_EFFECTS_CLICK = "room_close_gift_effects_click";

    /**
     * These two list keys have no action suffix, so the value names only what is described: a
     * label or a type.
     */
    String EVENT_ROOM_LIST_LABEL = "room_list_label";
    String EVENT_ROOM_LIST_TYPE = "room_list_type";

    /**
     * 设置
     */
    String EVENT_SETTING_CHAT_MATCHING = "setting_chat_matching";
    /**
     * Every settings key starts with "setting_" followed by the setting's own word. A new setting
     * key keeps that prefix only by convention; nothing checks it.
     */
    String EVENT_SETTING_NOTICE = "setting_notice";
    String EVENT_SETTING_SYSTEM_NOTICE = "setting_system_notice";
    String EVENT_SETTING_SECRET = "setting_secret";
    String EVENT_SETTING_LOCATION = "setting_location";
    String EVENT_SETTING_SHOW_AGE = "setting_show_age";

    /**
     * 公屏发言
     */
    String public_chat_banword = "public_chat_banword";
    /**
     * 搜索页面
     */
    String EVENT_SEARCH_INPUT_CLICK = "search_input_click";
    /**
     * EVENT_SEARCH holds the bare word "search". EVENT_SEARCH_RECENT_SEARCH further down holds
     * "search_recent_search", which is a different key.
     */
    String EVENT_SEARCH = "search";

    /**
     * 首页
     */
    String EVENT_HOME_MY_ROOM_CLICK = "home_my_room_click";
    /**
     * The rank and banner names end in _CLICK, but their values are just "home_rank" and
     * "home_banner". EVENT_FOLLOW_OWNER_FROM_ROOM is listed under the home heading yet holds a
     * hyphenated value that begins with "room".
     */
    String EVENT_HOME_RANK_CLICK = "home_rank";
    String EVENT_HOME_BANNER_CLICK = "home_banner";
    String EVENT_FOLLOW_OWNER_FROM_ROOM = "room-focus-on-homeowner";
    String EVENT_HOME_FIRST_TAB = "home_first_tab";
    String EVENT_HOME_MINE_TAB = "home_mine_tab";

    /**
     * 收藏
     */
    String EVENT_COLLECTION_ENTRY = "collection_entry";
    /**
     * All collection keys start with "collection_". The edit button has separate show, click and
     * complete-click keys.
     */
    String EVENT_COLLECTION_EDITBUTTON_SHOW = "collection_editbutton_show";
    String EVENT_COLLECTION_EDITBUTTON_CLICK = "collection_editbutton_click";
    String EVENT_COLLECTION_EDITBUTTON_COMPLETE_CLICK = "collection_editbutton_complete_click";
    String EVENT_COLLECTION_SELECTALL_CLICK = "collection_selectall_click";
    String EVENT_COLLECTION_DELETE_CLICK = "collection_delete_click";

    /**
     * The value keeps the constant's wording, "gebo_tab_click", unchanged.
     */
    String EVENT_GEBO_TAB_CLICK = "gebo_tab_click"; //歌榜tab点击

    /**
     * The mp_ set further down mirrors this cp_ set and adds "close_mic" and "rankingList" keys.
     * The smash-egg values write "smashEgg" in camelCase even though the names use SMASHEGG and
     * SMASH_EGG.
     */
    String EVENT_CP_ROOM_MORE_CLICK = "cp_room_more_click";
    /**
     * Creating a PK, creating one again and restarting a PK are three distinct keys. None of their
     * values carries a "cp_" or "mp_" prefix.
     */
    String ROOM_CREATE_A_PK = "room_create_a_pk";
    String ROOM_CREATE_A_PK_AGAIN = "room_create_a_pk_again";
    String ROOM_RESTART_PK = "room_restart_pk";
    String EVENT_CP_ROOM_EMOTICON_CLICK = "cp_room_emoticon_click";
    String EVENT_CP_ROOM_GIFT_CLICK = "cp_room_gift_click";
    String EVENT_CP_ROOM_SMASHEGG_CHOOSE = "cp_room_smashEgg_choose";
    String EVENT_CP_ROOM_SMASH_EGG_CLICK = "cp_room_smashEgg_click";
    String EVENT_CP_ROOM_SET_TOPIC_CLICK = "cp_room_setTopic_click";
    String EVENT_CP_ROOM_CLOSE_SOUND_CLICK = "cp_room_close_sound_click";
    /**
     * ROOM_OPEN_PURE_MODE holds "open_pure_mode", with no "room_" in the value.
     */
    String ROOM_OPEN_PURE_MODE = "open_pure_mode";

    String EVENT_MP_ROOM_MORE_CLICK = "mp_room_more_click";
    String EVENT_MP_ROOM_EMOTICON_CLICK = "mp_room_emoticon_click";
    String EVENT_MP_ROOM_GIFT_CLICK = "mp_room_gift_click";
    String EVENT_MP_ROOM_SMASHEGG_CHOOSE = "mp_room_smashEgg_choose";
    String EVENT_MP_ROOM_SMASH_EGG_CLICK = "mp_room_smashEgg_click";
    String EVENT_MP_ROOM_SET_TOPIC_CLICK = "mp_room_setTopic_click";
    String EVENT_MP_ROOM_CLOSE_SOUND_CLICK = "mp_room_close_sound_click";
    String EVENT_MP_ROOM_CLOSE_MIC_CLICK = "mp_room_close_mic_click";
    String EVENT_MP_ROOM_RANKING_LIST_CLICK = "mp_room_rankingList_click";

    /**
     * The names start with ROOM_ but the values do not, as in "sharing_music" and
     * "my_library_delete".
     */
    String ROOM_SHARING_MUSIC = "sharing_music";
    String ROOM_SHARING_MUSIC_SEARCH = "sharing_music_search";
    String ROOM_MY_LIBRARY_ADD_MUSIC = "my_library_add_music";
    String ROOM_MY_LIBRARY_LOCAL_MUSIC = "my_library_local_music";
    String ROOM_MY_LIBRARY_DELETE = "my_library_delete";

    /*系统通知*/
    String EVENT_MESSAGE = "message";

    /**
     * This lowercase constant name is identical to its value, "mp_room_activity". Other lowercase
     * names, such as guest_page_follow and public_chat_banword, follow the same pattern.
     */
    String mp_room_activity = "mp_room_activity";

    //＋号更多
    String roomcp_ktv_close_click = "roomcp_ktv_close_click";

    /**
     * The recent-search keys record a search and a room entry separately. "intoroom" below is a
     * different string from both.
     */
    String EVENT_SEARCH_RECENT_SEARCH = "search_recent_search";
    String EVENT_SEARCH_RECENT_ENTER_ROOM = "search_recent_enter_room";
    String EVENT_INTO_ROOM_CLICK = "intoroom";
    String EVENT_ROOM_OPEN_PLATOON_CLICK = "room_open_platoon_click";

    //语音匹配界面 更新记录操作
    String EVENT_MY_SOUND = "my_sound";
    //语音匹配 选择性别 火星操作
    String EVENT_SOUND_MATCH_CHOICE_SEX = "soundmatch_choiceSex";
    //录音界面 择更新语音时 点击 旧文字 新文字 tab切换随机文字
    String EVENT_MY_SOUND_TEXT_SWITCH = "my_sound_text_switch";

    //录音界面 再次录制
    String EVENT_MY_SOUND_RERECORD = "my_sound_rerecord";
    //录音界面 录制
    String EVENT_MY_SOUND_RECORD = "my_sound_record";
    //录音界面 保存
    String EVENT_MY_SOUND_RECORD_SAVE = "my_sound_record_save";

    //语音匹配 左滑
    String EVENT_SOUND_MATCH_UNLIKE = "soundmatch_unlike";
    //语音匹配 没有更新 点击 确定再录一条
    String EVENT_SOUND_MATCH_RECORD_POP = "soundmatch_record_pop";
    //语音没有更新 点击 继续使用旧语音
    String EVENT_SOUND_MATCH_USE_OLD_POP = "soundmatch_useOld_pop";
    //右滑
    String EVENT_SOUND_MATCH_LIKE = "soundmatch_like";
    //悬浮
    String EVENT_SOUND_MATCH_SUSPEND = "soundmatch_suspend";

    //手动取消关注
    String guest_page_follow = "guest_page_follow";

    //断网
    String EVENT_LOST_NETWORK = "lost_network_String EVENT";
    String EVENT_RECONNECTION_ROOM_CHAT = "String EVENT_reconnection_room_chat";

    //开启放置模式
    String EVENT_OPEN_LEAVE_MODE = "open_leave_mode";
    //回退取消
    String EVENT_WORD_RETURN_CANCEL = "word_return_cancel";

    /**
     * This constant is referenced as EVEMT_WORLD_LIKE_MOMENTS. Its value, "world_like_moments", is
     * the unsuffixed member of a family whose "_b" and "_c" variants come later, and all three are
     * distinct strings.
     */
    String EVEMT_WORLD_LIKE_MOMENTS = "world_like_moments";

    /**************** 事件定向抓取 **************/
    /**
     * 注册登录部分
     */
    String EVENT_LOGIN_PHONE_CLICK = "login_phone_click"; //登录页 Iphone按钮点击
    /**
     * The one-click login keys cover the click, success, failure and the change-number action.
     * Their values say "succeed", while the nickname-repair key below says "success", so copy each
     * value as written rather than composing it.
     */
    String EVENT_ONE_CLICK_LOGIN = "one_click_login"; //点击 一键登录 按钮
    String EVENT_ONE_CLICK_LOGIN_SUCCEED = "one_click_login_succeed"; //点击 一键登录 登录成功
    String EVENT_ONE_CLICK_LOGIN_FAILED = "one_click_login_failed"; //点击 一键登录 登录失败
    String EVENT_ONE_CLICK_LOGIN_CHANGE_ID = "one_click_login_change_id"; //点击一键登录填充框的  “更换号码” 按钮
    String EVENT_LOGIN_QQ_CLICK = "login_qq_click";  //登录页 QQ登录按钮点击
    String EVENT_LOGIN_WX_CLICK = "login_wx_click";  //登录页 WX登录按钮点击
    String EVENT_LOGIN_FAILED_CLICK = "login_failed"; //第3方登录失败
    String EVENT_LOGIN_REPARI_SUCCESS_CLICK = "login_repari_success_click"; //修复昵称成功

    /**
     * 厅主部分
     */
    String EVENT_HALL_PASSWORD_SHARE_WX = "hall_password_share_wx";  //口令分享微信点击
    /**
     * The share keys differ only in the last token, "wx" or "qq". The add-members keys add a third
     * variant ending in "userid".
     */
    String EVENT_HALL_PASSWORD_SHARE_QQ = "hall_password_share_qq";  //口令分享QQ 分享点击
    String EVENT_HALL_ADDMEMBERS_WX_CLICK = "hall_addMembers_wx_click";  //厅 邀请进群微信群点击
    String EVENT_HALL_ADDMEMBERS_QQ_CLICK = "hall_addMembers_qq_click";  //厅 邀请进群QQ群 点击
    String EVENT_HALL_ADDMEMBERS_USERID_CLICK = "hall_addMembers_userid_click";  //厅 找微信群 按钮 点击

    /**
     * DATA_CARD_CHAT uses the "data_card_" prefix, as several of the data-card keys below do.
     */
    String DATA_CARD_CHAT = "data_card_chat";  //房间资料卡 聊天按钮点击
    String EVENT_FRIENDSHIP_HALL_CLICK = "friendship_hall_click";  //赚钱应用 亲友厅口令点击
    /**
     * 通用埋点部分
     */
    String APP_LAUNCH_GH = "app_launch_gh";  //icon启动

    //h5报名记录
    String game_homepage_matchsex = "game_homepage_matchsex";
    /**
     * The name is identical to the value, as with game_homepage_matchsex above.
     */
    String gamelist_challenge = "gamelist_challenge";

    /**
     * These data-card values use two prefixes, "data_dard_" and "data_card_". The names end in
     * _click, but the values do not. For example, data_dard_close_mic_click holds
     * "data_dard_close_mic".
     */
    String data_dard_close_mic_click = "data_dard_close_mic";                          //下麦
    String data_dard_takeOut_mic_click = "data_dard_takeOut_mic";                      //抱下麦
    String data_dard_join_blacklist_click = "data_dard_join_blacklist";                //拉黑
    String data_dard_lock_mic_click = "data_dard_lock_mic";                            //锁麦
    /**
     * The constant name data_data_card_at differs from its value, "data_card_at".
     */
    String data_data_card_at = "data_card_at";                                         //@*
    String data_card_gift_send_click = "data_card_gift_send";                          //送礼TA
    String data_card_follow_click = "data_card_follow";                                //关注
    String data_dard_report_click = "data_dard_report";                                //举报
    String data_dard_homepage_click = "data_dard_homepage";                            //主页点击
    String data_card_kickout_room_click = "data_card_kickout_room";                    //踢出房间
    String data_card_set_admin_click = "data_card_set_admin";                          //设房管

    /**
     * 呼朋引伴
     */
    String USER_KICKED_EVENT = "user_kicked_String EVENT";                                         //被踢
    /**
     * The user-center keys below all begin with "usercenter_". The kicked key above them is listed
     * under the same heading.
     */
    String EVENT_USERCENTER_BANNER_CLICK = "usercenter_banner_click";                              //我的页面banner
    String EVENT_USERCENTER_FUNCTION_CLIC = "usercenter_function_clicck";                          //我的-各个功能入口
    String EVENT_USERCENTER_QUICK_ENTRY_CLICK = "usercenter_quick_entry_click";                    //呼朋引伴入口
    String EVENT_USERCENTER_QUICK_ENTRYSUCCESS_CLICK = "usercenter_quick_entrysuccess_click";      //取消或发起成功
    String EVENT_USERCENTER_NUGIFT_POP_SHOW = "usercenter_nugift_pop_show";                        //呼朋引伴弹窗展示
    String EVENT_USERCENTER_NUGIFT_POP_CLICK = "usercenter_nugift_pop_click";                      //呼朋弹窗引伴点击
    String EVENT_ROOM_NUGIVE_POP_SHOW = "room_nugive_pop_show";                                    //房间呼朋引伴弹窗展示
    String EVENT_ROOM_NUGIVE_POP_CLICK = "room_nugive_pop_click";                                  //房间呼朋引伴弹窗点击
    /**
     * The nugift pop has four keys: show, click, close click and finish click. Close and finish
     * are separate strings from click.
     */
    String EVENT_NUGIFT_POP_SHOW = "nugift_pop_show";                                              //加入厅弹窗展示
    String EVENT_NUGIFT_POP_CLICK = "nugift_pop_click";                                            //加入厅弹窗点击
    String EVENT_NUGIFT_POP_CLOSE_CLICK = "nugift_pop_close_click";
    String EVENT_NUGIFT_POP_FINISH_CLICK = "nugift_pop_finish_click";
    /**
     * The grade-profit show and click keys include "pop", but the close key,
     * "grade_profit_close_click", does not.
     */
    String EVENT_GRADE_PROFIT_POP_SHOW = "grade_profit_pop_show";                                  //升级弹窗展示
    String EVENT_GRADE_PROFIT_POP_CLICK = "grade_profit_pop_click";                                //升级弹窗点击
    String EVENT_GRADE_PROFIT_CLOSE_CLICK = "grade_profit_close_click";

    /**
     * The world moments keys pair an action with an object, as in "world_delete_moments" and
     * "world_delete_comment". Comment actions and moment actions therefore stay separate keys.
     */
    String EVENT_WORLD_MOMENTS_DETAILS = "world_moments_details";                                  //动态详情页浏览事件
    String EVENT_WORLD_MOMENTS_MORE = "world_moments_more";                                        //动态更多操作
    String EVENT_WORLD_DELETE_MOMENTS = "world_delete_moments";                                    //删除动态
    String EVENT_WORLD_PAGE_NOTICE = "world_page_notice";                                          //查看世界页公告详情
    String EVENT_WORLD_PAGE_ENTER_PARTY = "world_page_enter_party";                                //进入世界事件
    String EVENT_WORLD_PAGE_ENTER_GROUP_CHAT = "world_page_enter_group_chat";                      //进入群聊
    String EVENT_WORLD_REPORT_MOMENTS = "world_report_moments";                                    //举报动态事件
    String EVENT_WORLD_COMMENT_MOMENTS = "world_comment_moments" ;                                 //评论动态事件
    String EVENT_WORLD_REPLY_COMMENT = "world_reply_comment";                                      //回复评论事件
    String EVENT_WORLD_DELETE_COMMENT = "world_delete_comment";                                    //删除评论事件
    String EVENT_WORLD_COPY_COMMENT = "world_copy_comment";                                        //复制评论事件
    String EVENT_WORLD_REPORT_COMMENT = "world_report_comment";                                    //举报评论事件
    String EVENT_WORLD_SHARE_MOMENTS = "world_share_moments";                                      //分享动态事件
    String EVENT_WORLD_PUBLISH_MOMENTS = "world_publish_moments";
    String EVENT_WORLD_VIEW_WORLD_PAGE = "world_view_wolrd_page";

    /**
     * The "_b" values are separate strings from their unsuffixed counterparts.
     * "world_comment_moments_b" is not equal to "world_comment_moments" and does not match it
     * under plain string equality.
     */
    String EVENT_WORLD_COMMENT_MOMENTS_B = "world_comment_moments_b";                              //添加动态评论B
    String EVENT_WORLD_LIKE_MOMENTS_B = "world_like_moments_b";                                    //动态点赞事件B
    String EVENT_WORLD_PUBLISH_MOMENTS_B = "world_publish_moments_b";                              //热门页发布动态按钮
    String EVENT_WORLD_PAGE_ENTER_GROUP_CHAT_B = "world_page_enter_group_chat_b";                  //群聊入口事件
    String EVENT_WORLD_PAGE_ENTER_PARTY_B = "world_page_enter_party_b";                            //进入世界事件
    String EVENT_WORLD_VIEW_WORLD_PAGE_B = "world_view_wolrd_page_b";                              //浏览【我的圈子】页面黑色面板展现
    String EVENT_WORLD_COMMENT_DYNAMIC = "world_comment_dynamic";                                  //动态-添加动态评论事件
    /**
     * The "_c" suffix adds a third like-moments key alongside "world_like_moments" and
     * "world_like_moments_b".
     */
    String EVENT_WORLD_LIKE_MOMENTS_C = "world_like_moments_c";                                     //动态-动态点赞事件

    /**
     * "home_push_inquire" has no action suffix such as "_click" or "_show".
     */
    String EVENT_HOME_PUSH_INQUIRE = "home_push_inquire";

    /**
     * 广场动态
     */
    String EVENT_SQUARE_DONG_TAI_CLICK = "squaredongtai";
    /**
     * The values drop "_click" from the names, and the first one fuses "squaredongtai" into one
     * word. Later keys extend it with an underscore.
     */
    String EVENT_SQUARE_DONGTAI_FOLLOW_CLICK = "squaredongtai_follow";
    String EVENT_SQUARE_DONGTAI_NEW_CLICK = "squaredongtai_new";
    String EVENT_SQUARE_DONGTAI_TJ_HJ_CLICK = "squaredongtai_TJ_HT";

    //世界/群主页面
    String EVENT_MINI_WORLD_PAGE_JOIN_WORLD = "world-page-join-world";
    /**
     * The world-page keys use hyphenated values, such as "world-page-exit-world". That differs
     * from the underscore style of the world moments keys above.
     */
    String EVENT_MINI_WORLD_PAGE_DISSOLUTION_WORLD = "world-page-dissolution-world";
    String EVENT_MINI_WORLD_PAGE_EXIT_WORLD = "world-page-exit-world";
    String EVENT_MINI_WORLD_PAGE_ENTER_WORLD = "world-page-enter-world";
    String EVENT_MINI_WORLD_PAGE_INVITE_FRIENDS = "world-page-invite-friends";
    String EVENT_MINI_WORLD_PAGE_TALK_ABOUT_NEXT_TIME = "world-page-talk-next-time";
    String EVENT_MINI_WORLD_PAGE_INVITATION_MEMBERS = "world-page-invitation-members";
    String EVENT_MINI_WORLD_PAGE_REMOVE_MEMBERS = "world-page-remove-members";
    String EVENT_MINI_WORLD_PAGE_EDIT_DATA = "world-page-edit-data";
    String EVENT_MINI_WORLD_PAGE_VIEW_MEMBERS_LIST = "world-page-view-members-list";
    String EVENT_MINI_WORLD_PAGE_WORLD_NOTES = "world-page-world-notes";
    String EVENT_MINI_WORLD_PAGE_REPORTING_WORLD = "world-page-reporting-world";
    String EVENT_MINI_WORLD_PAGE_CLICK_GROUP_CHAT = "world-page-click-group-chat";
    String EVENT_MINI_WORLD_SQUARE_SEARCH_WORLD = "world-square-search-world" ;

    //创建世界
    String EVENT_MINI_WORLD_CREATE_PARTY = "world-page-create-party";
    /**
     * Hyphenated and underscore values sit side by side in this group. "square_choose_world" uses
     * underscores while "world-square-into-world" uses hyphens.
     */
    String EVENT_SQUARE_CHOOSE_WORLD = "square_choose_world";
    String EVENT_SQUARE_RECOMMEND_WORLD = "square_recommend_world";
    String EVENT_MINI_WORLD_SQUARE_INTO_WORLD = "world-square-into-world";

    /**
     * These values use both "square" and "plaza" for related pages, so a search by one word misses
     * keys that use the other.
     */
    String EVENT_MINI_WORLD_SQUARE_FIND_WORLD_MORE = "world-square-find-world-more";
    String EVENT_MINI_WORLD_PLAZA_JOINED_MORE = "world-plaza-joined-more";
    String EVENT_MINI_WORLD_PLAZA_JOINED_FIND_WORLD = "world-plaza-joined-find-world";
    /**
     * "world-page-join-party" differs from "world-page-join-world" at the top of this family only
     * in its last word. Both are kept as separate keys.
     */
    String EVENT_MINI_WORLD_JOIN_PARTY= "world-page-join-party";

    //建立群聊繼续发布事件
    String EVENT_WORLD_PUBLISH_SUCCEED = "world_publish_succeed";
    //放弃建立群聊事件
    String EVENT_WORLD_GIVE_UP = "world_give_up";
    //确定建立群聊
    String EVENT_WORLD_JOIN_GROUP = "world_join_group";
    //离开群聊
    String EVENT_WORLD_LEAVE_GROUP_CHAT = "world_leave_group_chat";
    //设置与公聊区

    String EVENT_MINI_WORLD_MODIFY_PARTY_NAME = "world-page-modify-party-name";
    /**
     * The two editing keys keep the hyphenated "world-page-" prefix, while the group-chat keys
     * just above use underscores.
     */
    String EVENT_MINI_WORLD_EDITING_TOPICS = "world-page-editing-topics";

}
