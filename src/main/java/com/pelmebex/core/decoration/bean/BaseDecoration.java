/*
 * Parent for store decorations, holding gold and radish prices, renewal and original prices and
 * the two limited-sale flags. Lombok's @Data generates accessors, equals, hashCode and toString
 * for the private fields; the explicit methods below supply base defaults and derive the sale mode
 * from the two flags.
 */
package com.pelmebex.core.decoration.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * @describe 修饰品的父类
 */
@Data
public class BaseDecoration implements Serializable {
    private String name;        //名字
    private int price;          //金额
    private int renewPrice;     //续费价格
    private int originalPrice;  //原价

    private boolean goldSale;   //金币是否限时折扣
    private boolean radishSale; //萝卜是否限时折扣
    private int radishPrice;    //萝卜价格
    private int radishRenewPrice;
    private int radishOriginalPrice;

    private String priceStr;
    private boolean enableStatus;//是否有效

    /**
     * Base defaults of 0, false and 0; a subclass overrides these to report its own id, renewal
     * state and days.
     */
    public long getDecorationId() {
        return 0;
    }

    public boolean isRenew() {
        return false;
    }

    public int getDays() {
        return 0;
    }

    /**
     * Returns the stored price unchanged; the method exists so a subclass can compute a different
     * real price.
     */
    public int getRealPrice() {
        return price;
    }

    public int getRealRadishPrice() {
        return radishPrice;
    }

    /**
     * The three sale checks split the two flags into gold only, radish only and both; when neither
     * flag is set, all three return false.
     */
    public boolean isOnlyGoldSale() {
        return goldSale && !radishSale;
    }


    public boolean isOnlyRadishSale() {
        return radishSale && !goldSale;
    }


    public boolean isGoldAndRadishSale() {
        return goldSale && radishSale;
    }

}
