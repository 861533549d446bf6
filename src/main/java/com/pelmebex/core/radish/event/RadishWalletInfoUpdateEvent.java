package com.pelmebex.core.radish.event;

/**
 * 萝卜账户信息可能有更新
 */
public class RadishWalletInfoUpdateEvent {}
