/*
 * ViewPager for room rankings whose height is fixed from the screen size and whose pages cannot be
 * swiped. minHeight is worked out once in the constructor, and onMeasure then uses it to measure
 * every page.
 */
package com.pelmebex.moshen.avroom.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

public class RoomRankWrapViewPager extends ViewPager {

    private Context context;
    private int minHeight;


    public RoomRankWrapViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        minHeight=getMinHeight();
    }

    /**
     * Two-thirds of the display height in pixels, dividing before multiplying: 1920 gives 640*2 =
     * 1280. Falls back to 800 when no WindowManager is returned.
     */
    private int getMinHeight() {
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if(windowManager!=null){
            DisplayMetrics displayMetrics=new DisplayMetrics();
            windowManager.getDefaultDisplay().getMetrics(displayMetrics);
            return (displayMetrics.heightPixels/3)*2;
        }
        return 800;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each page is measured with minHeight as its upper bound, and any shorter result is
        // raised to minHeight. The pager then takes the tallest value exactly, and measures 0 high
        // when it has no pages.
        int maxHeight=0;
        int childHeight=0;
        for(int i=0;i<getChildCount();i++){
            View child = getChildAt(i);
            child.measure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(minHeight, MeasureSpec.AT_MOST));
            childHeight = child.getMeasuredHeight();
            if(childHeight<minHeight) childHeight=minHeight;
            if(childHeight>maxHeight) maxHeight=childHeight;
        }

        heightMeasureSpec = MeasureSpec.makeMeasureSpec(maxHeight, MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    //不拦截也不消费触摸事件，页面不能左右滑动
    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return false;
    }
}
