/*
 * Shows gift tabs as a scrolling row of TextViews and tracks the selected tab by type. setTabs
 * builds one title per GiftTab and stores it in the tab, so later lookups go through the tabs
 * list. Every change of selection rewrites all titles through refreshTitles. Only clicks emit on
 * the subject; setTabs, setPosition and hideTab change the selection without emitting.
 */
package com.pelmebex.moshen.ui.widget.magicindicator;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.pelmebex.core.gift.bean.GiftTab;

import java.util.ArrayList;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.subjects.PublishSubject;

/**
 * The gift panel's row of tabs. Tabs are addressed by their GiftTab type, not by position: show,
 * hide and select take a type, and a click reports the clicked tab's type to observeTabSelect.
 * Selecting a hidden type selects the first shown tab instead.
 */
public class GiftIndicator extends HorizontalScrollView {
    private final LinearLayout container;
    private final List<GiftTab> tabs = new ArrayList<>();
    /**
     * A PublishSubject delivers only the clicks made after a subscription.
     */
    private final PublishSubject<Integer> tabSelect = PublishSubject.create();
    private int normalColor;
    private int selectedColor;
    /**
     * -1 means no tab is selected, as after setTabs with an empty list.
     */
    private int currentType = -1;

    public GiftIndicator(Context context) {
        this(context, null);
    }

    public GiftIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        container = new LinearLayout(context);
        container.setOrientation(LinearLayout.HORIZONTAL);
        addView(container, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** Builds one title per tab and selects the first. */
    public void setTabs(List<GiftTab> giftTabs, int normalColor, int selectedColor) {
        this.normalColor = normalColor;
        this.selectedColor = selectedColor;
        tabs.clear();
        tabs.addAll(giftTabs);
        // Old titles are dropped, so calling setTabs again replaces the row instead of appending
        // to it.
        container.removeAllViews();
        int padding = Math.round(10 * getResources().getDisplayMetrics().density);
        for (GiftTab tab : tabs) {
            TextView title = new TextView(getContext());
            title.setGravity(Gravity.CENTER);
            title.setPadding(padding, 0, padding, 0);
            title.setOnClickListener(v -> {
                // The selection is updated before the type is emitted, so a subscriber reading
                // getCurrrentType sees the new tab.
                select(tab.getType());
                tabSelect.onNext(tab.getType());
            });
            // The tab keeps its own title view; showTab, hideTab and refreshTitles reach the view
            // only through the tab.
            tab.setItemView(title);
            container.addView(title, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.MATCH_PARENT));
        }
        // The first tab in list order becomes selected, before any tab is hidden.
        currentType = tabs.isEmpty() ? -1 : tabs.get(0).getType();
        refreshTitles();
    }

    /** Emits the type of each tab the user clicks. */
    public Observable<Integer> observeTabSelect() {
        return tabSelect;
    }

    /**
     * Showing a tab never changes the selection, and an unknown type is ignored.
     */
    public void showTab(int type) {
        GiftTab tab = findTab(type);
        if (tab != null) {
            tab.getItemView().setVisibility(View.VISIBLE);
        }
    }

    public void hideTab(int type) {
        GiftTab tab = findTab(type);
        if (tab != null) {
            tab.getItemView().setVisibility(View.GONE);
            // Hiding the selected tab moves the selection to the first tab still visible, or to -1
            // if none is.
            if (currentType == type) {
                select(firstShownType());
            }
        }
    }

    /** Selects the tab of this type without reporting it; a hidden or unknown type selects the first shown tab. */
    public void setPosition(int type) {
        GiftTab tab = findTab(type);
        // Visibility is checked, so this method cannot select a hidden tab.
        select(tab != null && tab.getItemView().getVisibility() == View.VISIBLE ? type : firstShownType());
    }

    /** The selected tab's type, -1 when there is none. */
    public int getCurrrentType() {
        return currentType;
    }

    private void select(int type) {
        currentType = type;
        refreshTitles();
    }

    private int firstShownType() {
        for (GiftTab tab : tabs) {
            if (tab.getItemView().getVisibility() == View.VISIBLE) {
                return tab.getType();
            }
        }
        return -1;
    }

    private GiftTab findTab(int type) {
        for (GiftTab tab : tabs) {
            if (tab.getType() == type) {
                return tab;
            }
        }
        return null;
    }

    /**
     * Each title shows its tab's selected or unselected text and colour; the cast depends on the
     * item views being the TextViews made in setTabs.
     */
    private void refreshTitles() {
        for (GiftTab tab : tabs) {
            TextView title = (TextView) tab.getItemView();
            boolean selected = tab.getType() == currentType;
            title.setText(selected ? tab.getSelectedTitle() : tab.getUnSelectedTitle());
            title.setTextColor(selected ? selectedColor : normalColor);
        }
    }
}
