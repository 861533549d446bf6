/*
 * Has no fields, so an instance carries nothing beyond its type.
 */
package com.pelmebex.core.room.queuing_mic.event;

/**
 * 是否显示动画
 */
public class HasAnimationEffect {
    public HasAnimationEffect() {
    }
}
