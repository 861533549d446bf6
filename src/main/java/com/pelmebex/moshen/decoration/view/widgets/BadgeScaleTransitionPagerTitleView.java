/*
 * Wraps a ScaleTransitionPagerTitleView in a RelativeLayout together with a small badge view, so a
 * tab title can carry a dot beside it. Every IPagerTitleView callback and every style setter is
 * passed unchanged to the inner title, which therefore produces all selection and scroll effects.
 * The badge starts GONE and nothing here makes it visible; the tab adapters only change its id.
 */
package com.pelmebex.moshen.decoration.view.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

public class BadgeScaleTransitionPagerTitleView extends RelativeLayout implements IPagerTitleView {

    private Context context;
    private ScaleTransitionPagerTitleView titleView;
    private View badgeView;

    public BadgeScaleTransitionPagerTitleView(Context context) {
        this(context,null);
    }

    public BadgeScaleTransitionPagerTitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * The other two constructors end here, so the child views exist whichever constructor is used.
     */
    public BadgeScaleTransitionPagerTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context){
        this.context = context;

        titleView = new ScaleTransitionPagerTitleView(context);

        badgeView = new View(context);
        badgeView.setBackground(context.getResources().getDrawable(R.drawable.bg_car_tab_badge));
        // LayoutParams sizes are raw pixels, so the badge is 20 by 20 pixels whatever the screen
        // density.
        LayoutParams badgelp = new LayoutParams(20, 20);
        // The badge is placed by the title's id, which is only assigned further down;
        // RelativeLayout resolves sibling rules when it measures, so adding the badge first still
        // works. ALIGN_RIGHT lines up the right edges of badge and title.
        badgelp.addRule(ALIGN_RIGHT, R.id.car_indicator);
        badgelp.leftMargin = 10;
        // For this rule any nonzero value switches it on.
        badgelp.addRule(CENTER_VERTICAL, 1);
        badgeView.setLayoutParams(badgelp);
        badgeView.setId(R.id.car_badge);
        // GONE keeps the badge from taking any space until other code shows it.
        badgeView.setVisibility(GONE);
        addView(badgeView);

        LayoutParams indicator = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // The title keeps its wrapped size and sits in the center of the container.
        indicator.addRule(CENTER_IN_PARENT);
        titleView.setLayoutParams(indicator);
        titleView.setId(R.id.car_indicator);
        addView(titleView);
    }

    @Override
    public void onSelected(int index, int totalCount) {
        // Selection, deselection and scroll progress go straight to the inner title; the badge
        // does not react to them.
        titleView.onSelected(index,totalCount);
    }

    @Override
    public void onEnter(int index, int totalCount, float enterPercent, boolean leftToRight) {
        titleView.onEnter(index,totalCount,enterPercent,leftToRight);
    }

    @Override
    public void onDeselected(int index, int totalCount) {
        titleView.onDeselected(index,totalCount);
    }

    @Override
    public void onLeave(int index, int totalCount, float leavePercent, boolean leftToRight) {
        titleView.onLeave(index,totalCount,leavePercent,leftToRight);
    }

    public void setMinScale(float minScale) {
        titleView.setMinScale(minScale);
    }

    public void setNormalColor(int normalColor) {
        titleView.setNormalColor(normalColor);
    }

    public void setSelectedColor(int selectedColor) {
        titleView.setSelectedColor(selectedColor);
    }

    public void setText(String s) {
        titleView.setText(s);
    }

    public void setTextSize(float f) {
        titleView.setTextSize(f);
    }
}
