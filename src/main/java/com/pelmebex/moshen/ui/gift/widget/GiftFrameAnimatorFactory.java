package com.pelmebex.moshen.ui.gift.widget;

import android.animation.AnimatorSet;
import android.view.View;

/**
 * 为 GiftFrameLayout 中的子 View 创建动画
 *
 */
public interface GiftFrameAnimatorFactory  {

    /**
     * 创建动画
     *
     * @param fl 相应的GiftFrameLayout
     * @param frame 要执行动画的View
     * @return 动画的AnimatorSet
     */
    AnimatorSet createAnimator(GiftFrameLayout fl, View frame);
}
