/*
 * Headwear decoration record that extends BaseDecoration, with accessors generated by Lombok. Its
 * status decides pricing: an in-use status marks the item as a renewal, so both price getters
 * return the renew price. toMap copies the two image addresses into a map supplied by the caller.
 */
package com.pelmebex.core.decoration.headwear.bean;

import com.pelmebex.core.decoration.bean.BaseDecoration;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class HeadWearInfo extends BaseDecoration implements Serializable {
    public static final int LABEL_TYPE_NORMAL = 0;
    public static final int LABEL_TYPE_NEW = 1;
    public static final int LABEL_TYPE_DISCOUNT = 2;
    public static final int LABEL_TYPE_LIMIT = 3;
    public static final int LABEL_TYPE_EXCLUSIVE = 4;

    /**
     * Values for status; any other value counts as not a renewal.
     */
    public static final int STATUS_IN_USED = 1;
    public static final int STATUS_OUT_OF_DATE = 2;

    public final static String PIC = "pic";
    public final static String EFFECT = "effect";

    private boolean enable;
    private int headwearId;
    private int seq;
    private String headwearName;

    private int comeFrom;
    private int expireDays;
    private int status; //佩戴/已过期
    private boolean used; //装扮是否使用中
    private long createTime; //创建时间
    private long updateTime; //更新时间

    private String pic; //头像图片地址
    private String effect; //效果预览图片地址

    private int days;          //购买天数
    private int labelType;  // 标签类型，如0正常,1新品,2折扣,3限免,4专属
    private String limitDesc; // 限免标签提示文案
    private String redirectLink; // 标签跳转地址

    @Override
    public long getDecorationId() {
        return headwearId;
    }

    /**
     * Renewal holds only when status equals STATUS_IN_USED; STATUS_OUT_OF_DATE or zero gives
     * false.
     */
    @Override
    public boolean isRenew() {
        return status == STATUS_IN_USED;
    }

    /**
     * For example, status 1 with renew price 80 and price 100 gives 80, while status 2 gives 100.
     */
    @Override
    public int getRealPrice() {
        return isRenew() ? getRenewPrice() : getPrice();
    }

    @Override
    public int getRealRadishPrice() {
        return isRenew() ? getRadishRenewPrice() : getRadishPrice();
    }

    /**
     * Reuses the given map and creates a new one only when it is null; existing pic and effect
     * keys are overwritten.
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        if (map == null)
            map = new HashMap<>(1);
        map.put(PIC, pic);
        map.put(EFFECT, effect);
        return map;
    }

}
