/*
 * An image view that plays a looping frame animation at a fixed, styled size. It starts the
 * animation when attached to a window and stops it when detached. The running and attached flags
 * are shared by the public start and stop calls and the attach callbacks. Together they keep a
 * start from happening twice or while the view is off-screen.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.util.AttributeSet;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

public class LivingIconView extends AppCompatImageView {
	@DrawableRes
	private int animationResId;
	private int color = Color.RED;

	private AnimationDrawable animationDrawable;
	private volatile boolean running = false;
	private volatile boolean attached = false;

	private int width = 0;
	private int height = 0;

	public LivingIconView(Context context, @Nullable AttributeSet attrs) {
		super(context, attrs);
		int defaultWidthHeight = UIUtil.dip2px(context, 9);
		TypedArray t = context.obtainStyledAttributes(attrs, R.styleable.LivingIconView);
		// Indices 2, 1 and 0 index the LivingIconView styleable array. Each falls back to the
		// bundled animation or a 9dp size when the attribute is absent.
		animationResId = t.getResourceId(2, R.drawable.living_icon_animation);
		width = (int) t.getDimension(1, defaultWidthHeight);
		height = (int) t.getDimension(0, defaultWidthHeight);
		t.recycle();
		initDrawable(context);
	}

	private void initDrawable(Context context) {
		// The resource must be an AnimationDrawable, or this cast throws during construction.
		animationDrawable = (AnimationDrawable) context.getResources().getDrawable(animationResId);
		// Loops the frames forever until stopAnimation or a detach stops them.
		animationDrawable.setOneShot(false);
		setImageDrawable(animationDrawable);
		ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(width, height);
		// Goes through the override below, so the styled width and height win over any params
		// passed in.
		setLayoutParams(layoutParams);
	}

	/**
	 * Keeps the styled width and height in the params that a parent gives, which an inflater sets
	 * after construction.
	 */
	@Override
	public void setLayoutParams(ViewGroup.LayoutParams params) {
		params.width = width;
		params.height = height;
		super.setLayoutParams(params);
	}

	/**
	 * Ignored while detached. The running flag keeps a repeated call from restarting the frames.
	 */
	public void startAnimation() {
		if (!running && attached && animationDrawable != null) {
			running = true;
			animationDrawable.start();
		}
	}

	public void stopAnimation() {
		running = false;
		if (animationDrawable != null)
			animationDrawable.stop();
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		attached = true;
		// Attaching starts the animation on its own, so callers need not call startAnimation after
		// adding the view.
		if (!running && animationDrawable != null) {
			running = true;
			animationDrawable.start();
		}
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		attached = false;
		if (animationDrawable != null)
			animationDrawable.stop();
		// Cleared so the next attach or startAnimation can start the frames again.
		running = false;
	}

	public void setColor(int color) {
		this.color = color;
	}
}
