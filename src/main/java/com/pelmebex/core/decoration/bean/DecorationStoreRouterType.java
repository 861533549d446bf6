/*
 * Route type codes 1 to 3 for opening the headwear, car or background store.
 */
package com.pelmebex.core.decoration.bean;

/**
 * @describe 路由跳转类型
 */
public class DecorationStoreRouterType {
    public static final int TYPE_HEAD_WEAR = 1;
    public static final int TYPE_CAR = 2;
    public static final int TYPE_BACKGROUND = 3;
}
