package com.pelmebex.core.im.chatterbox;

/**
 * 用来隐藏输入框事件
 */
public class HideInputEvent {
}
