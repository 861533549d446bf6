/*
 * Holds two groups of constants: resource type codes from INVALID (-1) to NINE_PATCH (5), and the
 * string keys that NobleInfo uses for map conversion.
 */
package com.pelmebex.core.noble;

//  贵族资源类型的值选取 : 平台层
public interface NobleResourceType {

    int INVALID = -1;           // 资源类型无效值
    int IDS = 1;                // 资源类型为id值集合
    int URLS = 2;               // 资源类型为url网络地址
    int COLORS = 3;             // 资源类型为颜色值
    int SVGAS = 4;              // 为svga类型动画
    int NINE_PATCH = 5;         // 为九宫图类型

    /**
     * NobleInfo(Map) and toMap use the keys from KEY_LEVEL to KEY_ENTER_HIDE. Neither of them
     * touches zonebg, cardbg or recommend.
     */
    String KEY_LEVEL = "level";
    String KEY_BADGE = "badge";
    String KEY_BUBBLE = "bubble";
    String KEY_HEAD_WEAR = "headwear";
    String KEY_OPEN_EFFECT = "open_effect";
    String KEY_BANNER = "banner";
    String KEY_HALO = "halo";
    String KEY_ENTER_HIDE = "enterHide";
    String KEY_ZONE_BG = "zonebg";              // 背景
    String KEY_CARD_BG = "cardbg";              // 卡片背景
    String KEY_RECOMMEND = "recommend";         // 推荐次数
}
