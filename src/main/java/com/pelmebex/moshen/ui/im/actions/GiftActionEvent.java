/*
 * Event type for opening the gift page. Its one method has an empty body.
 */
package com.pelmebex.moshen.ui.im.actions;

import java.io.Serializable;

/**
 * 礼物页面打开事件
 */
public class GiftActionEvent implements Serializable {

    public void onGiftActionEvent(long uid) {}
}
