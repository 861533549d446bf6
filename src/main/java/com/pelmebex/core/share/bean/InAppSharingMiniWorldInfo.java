package com.pelmebex.core.share.bean;

import com.pelmebex.core.miniworld.bean.MiniWorldDetailInfo;

/**
 * A mini world shared in an IM message.
 */
public class InAppSharingMiniWorldInfo extends InAppSharingInfo<MiniWorldDetailInfo> {
}
