/*
 * A text-view tab that draws an icon above its label. It also stores the normal and selected icon
 * resource ids passed to its setters.
 */
package com.pelmebex.moshen.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

public class MainTab extends AppCompatTextView {

	private int tabIcon;
	private int tabIconSelect;

	private static final int defaultColor = Color.parseColor("#333333");
	private Context context;

	public void setIcon(int icon) {
		Drawable drawable = ContextCompat.getDrawable(getContext(), icon);
		// setCompoundDrawables draws the drawable at its own bounds, so they are set from its size
		// first.
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getIntrinsicHeight());
		setCompoundDrawables(null, drawable, null, null);
	}

	public void setmTabIcon(int mTabIcon) {
		this.tabIcon = mTabIcon;
	}

	public void setmTabIconSelect(int mTabIconSelect) {
		this.tabIconSelect = mTabIconSelect;
	}

	public void setAnimIcon(int icon) {
	}

	protected MainTab() {
		super(null);
	}
}
