/*
 * Builds a tab strip of plain centred text titles with a rounded line indicator. There is one
 * title view per string in the list. Each view switches between two text colors on selection and
 * ignores scroll progress. The indicator fills its parent, offset only by the bottom margin given
 * at construction. Clicks on a title pass only its index to an optional listener.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.UIUtil;

import java.util.List;

public class LineTitleAdapter extends CommonNavigatorAdapter {

    private List<String> titles;
    private Context context;
    private OnItemClickListener itemClickListener;
    /**
     * Pixel value applied as the indicator's bottom margin; it is fixed for the adapter's life
     * since no setter changes it.
     */
    private int bottomMargin;

    public LineTitleAdapter(Context c,List<String> titles,int bottomMargin) {
        this.titles = titles;
        context = c;
        this.bottomMargin = bottomMargin;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        LinePagerIndicator indicator = new LinePagerIndicator(context);
        // fixed line width mode
        indicator.setMode(2);
        // Height, radius and width are converted from 5, 5 and 9 units through UIUtil.dip2px using the
        // adapter's own context, not the one passed in.
        indicator.setLineHeight(UIUtil.dip2px(this.context, 5.0));
        indicator.setRoundRadius(UIUtil.dip2px(this.context, 5.0));
        indicator.setLineWidth(UIUtil.dip2px(this.context, 9.0));
        // The color is read through the context passed in, unlike the sizes above.
        indicator.setColors(context.getResources().getColor(R.color.app_248cfe));
        // Matching the parent in both directions leaves the bottom margin as the only offset
        // applied to the indicator.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        layoutParams.bottomMargin = bottomMargin;
        indicator.setLayoutParams(layoutParams);
        return indicator;
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {

        LineTitleView lineTitleView = new LineTitleView(context,titles.get(index));
        // The listener field is read at click time, so a listener set after the views are built
        // still receives clicks.
        lineTitleView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(index);
                }
            }
        });


        return lineTitleView;
    }

    public void setOnItemClickListener(OnItemClickListener clickListener) {
        itemClickListener = clickListener;
    }

    public interface OnItemClickListener{

        void onItemClick(int index);
    }

    /**
     * Non-static inner class, so each instance keeps a reference to the adapter that created it.
     */
    class LineTitleView extends AppCompatTextView implements IPagerTitleView {

        public LineTitleView(Context context,String title) {
            super(context);

            // Height of 30 is converted through DensityUtil.dip2px.
            setHeight(com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil.dip2px(getContext(), 30f));
            setTextSize(16f);
            setText(title);
            setGravity(Gravity.CENTER);
        }

        /**
         * Left empty, so this view changes only on selection and deselection, not while the pager
         * is scrolling.
         */
        @Override
        public void onEnter(int index, int totalCount, float percent, boolean leftToRight) {

        }

        @Override
        public void onLeave(int index, int totalCount, float percent, boolean leftToRight) {

        }

        /**
         * Selection swaps the text between two color resources; until the first of these calls the
         * view keeps the TextView default color.
         */
        @Override
        public void onSelected(int index, int totalCount) {

            setTextColor(getResources().getColor(R.color.color_333333));
        }

        @Override
        public void onDeselected(int index, int totalCount) {

            setTextColor(getResources().getColor(R.color.color_666666));
        }
    }

}
