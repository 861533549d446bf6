/*
 * A horizontal scroll view that slides one inflated text line across the screen from right to
 * left. startMarquee measures the text, builds an animation whose length follows the text width,
 * and reports the end to an optional listener. cancelAnimation is run before each start and on
 * detach, so at most one animation runs at a time.
 */
package com.pelmebex.moshen.ui.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.HorizontalScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.utils.ScreenUtils;
import com.pelmebex.xchat_android_library.utils.log.LogUtils2;

/***
 * 跑马灯效果
 */
public class MarqueeLayout extends HorizontalScrollView {
	private Context context;
	private AnimationEndListener listener;
	private AnimatorSet animatorSet;
	private TextView contentView;
	/**
	 * The screen width in pixels. The text starts this far to the right and ends this far past its
	 * own width to the left.
	 */
	private int startOffset;

	public MarqueeLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
		this(context, attrs, 0);
	}

	/**
	 * 取消动画
	 */
	public void cancelAnimation() {
		LogUtils2.debug(this, "[dev] reserverAnimation");
		if (animatorSet != null) {
			if (animatorSet.isRunning())
				animatorSet.cancel();
			// Dropped so the next startMarquee builds a fresh set.
			animatorSet = null;
		}
	}

	public void startMarquee() {
		LogUtils2.debug(this, "[dev] startMarquee");
		cancelAnimation();
		if (contentView != null) {
			Paint pt = contentView.getPaint();
			// The text's drawn width in pixels. It drives both the travel distance and the
			// duration.
			float measureWidth = pt.measureText(contentView.getText().toString());
			LogUtils2.debug(this, "[dev] 内容字体长度=" + measureWidth);
			animatorSet = new AnimatorSet();//组合动画
			// For a 1080px screen and 500px of text, translationX runs from 1080 to -1580, so the
			// text enters fully off the right edge and leaves fully off the left.
			ObjectAnimator can = ObjectAnimator.ofFloat(contentView, "translationX",
					startOffset, -startOffset - measureWidth);
			// About 10 ms per pixel of text, cut to whole 100 ms steps. 500px gives (long)50.0 *
			// 100 = 5000 ms, and 455px gives 45 * 100 = 4500 ms.
			can.setDuration((long) (measureWidth * 0.100) * 100);
			can.setInterpolator(new LinearInterpolator());
			animatorSet.playSequentially(can);
			animatorSet.addListener(new AnimatorListenerAdapter() {

				@Override
				public void onAnimationEnd(Animator animation) {
					super.onAnimationEnd(animation);
					// Android also calls onAnimationEnd after cancel, so cancelAnimation notifies
					// the listener as well.
					if (listener != null) {
						listener.onAnimationEnd(animation);
					}
				}
			});
			animatorSet.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		// Stops the animation before detaching, so it does not keep moving a view that is
		// off-screen.
		cancelAnimation();
		super.onDetachedFromWindow();
	}

	public void setOnAnimatorListener(AnimationEndListener listener) {
		this.listener = listener;
	}

	public void setText(CharSequence text) {
		// Only changes the text. A running marquee keeps the distance and duration measured for
		// the old text until startMarquee is called again.
		contentView.setText(text);
	}

	public MarqueeLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		this.context = context;
		inflate(context, R.layout.global_broadcast_notice_layout, this);
		setHorizontalScrollBarEnabled(false);
		this.contentView = findViewById(R.id.tv_global_notice_content);
		this.startOffset = ScreenUtils.getScreenWidth(context);
	}

	public interface AnimationEndListener {
		void onAnimationEnd(Animator animation);
	}
}
