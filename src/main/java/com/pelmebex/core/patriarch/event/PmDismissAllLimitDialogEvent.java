package com.pelmebex.core.patriarch.event;

/**
 * <p>  移除展示限时弹框的活动
 */
public class PmDismissAllLimitDialogEvent {
}
