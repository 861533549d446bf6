/*
 * Builds a tab strip of scaling text titles, one per string in the list, with no indicator. Every
 * title uses fixed colors from resources, a size of 21 and a minimum scale of 0.75, and none of
 * these can be changed from outside. Clicks pass only the index to an optional listener that is
 * read at click time.
 */
package com.pelmebex.moshen.home.adapter;

import android.content.Context;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.ui.widget.XRecyclerView.ScaleTransitionPagerTitleView;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.List;

public class SimpleTitleAdapter extends CommonNavigatorAdapter {

    public interface OnTitleClickListener{

        void onTitleClick(int index);
    }

    private List<String> titles;
    private Context context;
    private OnTitleClickListener listener;

    public SimpleTitleAdapter(Context c, List<String> t) {

        context = c;
        titles = t;
    }

    @Override
    public int getCount() {
        return titles == null ? 0 : titles.size();
    }

    @Override
    public IPagerTitleView getTitleView(Context context, int index) {
        // The second constructor argument is false here, whereas the other scaling-title adapters
        // pass true.
        ScaleTransitionPagerTitleView titleView = new ScaleTransitionPagerTitleView(context,false);
        titleView.setNormalColor(ContextCompat.getColor(context, R.color.text_secondary_4f516a));
        titleView.setSelectedColor(ContextCompat.getColor(context,R.color.text_title_white));
        titleView.setMinScale(0.75f);
        titleView.setTextSize(21f);
        titleView.setText(titles.get(index));
        titleView.setOnClickListener((view) -> onTitleClick(index, view));

        return titleView;
    }

    private void onTitleClick(int index, View view) {

        if (listener != null) {
            listener.onTitleClick(index);
        }
    }

    public void setOnTitleClickListener(OnTitleClickListener listener) {

        this.listener = listener;
    }

    @Override
    public IPagerIndicator getIndicator(Context context) {
        // No indicator is ever created for this strip.
        return null;
    }
}
