// Stand-in for jzxiang PickerView (com.jzxiang.pickerview): a vertical wheel that shows a few items around its
// current one; dragging turns it item by item (wrapping when cyclic) and each change goes to its listeners.
package com.jzxiang.pickerview.wheel;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.jzxiang.pickerview.adapters.AbstractWheelTextAdapter;
import com.jzxiang.pickerview.adapters.WheelViewAdapter;
import com.jzxiang.pickerview.config.PickerConfig;

import java.util.ArrayList;
import java.util.List;

public class WheelView extends View {
    private static final int DEF_VISIBLE_ITEMS = 5;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private WheelViewAdapter viewAdapter;
    private PickerConfig mPickerConfig;
    private int currentItem;
    private int visibleItems = DEF_VISIBLE_ITEMS;
    private boolean isCyclic;
    private float lastY;
    private float scrollOffset;

    private final DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            clampCurrentItem();
            invalidate();
        }

        @Override
        public void onInvalidated() {
            clampCurrentItem();
            invalidate();
        }
    };

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        textPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(0xFFDDDDDD);
        linePaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    public void setConfig(PickerConfig config) {
        mPickerConfig = config;
        linePaint.setColor(config.mThemeColor);
        invalidate();
    }

    public PickerConfig getConfig() {
        return mPickerConfig;
    }

    public WheelViewAdapter getViewAdapter() {
        return viewAdapter;
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        clampCurrentItem();
        requestLayout();
        invalidate();
    }

    public int getVisibleItems() {
        return visibleItems;
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        requestLayout();
    }

    public boolean isCyclic() {
        return isCyclic;
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        invalidate();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /** Moves to the item (wrapped when cyclic, else clamped) and tells the listeners when it changed. */
    public void setCurrentItem(int index, boolean animated) {
        // The animated flag is ignored in this stub, which always jumps straight to the item; the
        // library's wheel scrolls to it with animation when the flag is true.
        int count = itemsCount();
        if (count == 0) {
            return;
        }
        if (index < 0 || index >= count) {
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else {
                index = Math.max(0, Math.min(index, count - 1));
            }
        }
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            notifyChangingListeners(old, currentItem);
            invalidate();
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void removeChangingListener(OnWheelChangedListener listener) {
        changingListeners.remove(listener);
    }

    protected void notifyChangingListeners(int oldValue, int newValue) {
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, oldValue, newValue);
        }
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private void clampCurrentItem() {
        int count = itemsCount();
        if (count > 0 && currentItem >= count) {
            currentItem = count - 1;
        }
    }

    private float textSizePx() {
        int sp = viewAdapter instanceof AbstractWheelTextAdapter
                ? ((AbstractWheelTextAdapter) viewAdapter).getTextSize()
                : mPickerConfig != null ? mPickerConfig.mWheelTVSize : AbstractWheelTextAdapter.DEFAULT_TEXT_SIZE;
        return sp * getResources().getDisplayMetrics().scaledDensity;
    }

    private int itemHeight() {
        if (getHeight() > 0) {
            return Math.max(1, getHeight() / visibleItems);
        }
        return (int) (textSizePx() * 2.5f);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = (int) (textSizePx() * 2.5f) * visibleItems;
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // This stub paints only each item's text with one Paint, unlike the library, which lays
        // out the adapter's item views and draws them.
        int count = itemsCount();
        int itemHeight = itemHeight();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2f, getWidth(), centerY - itemHeight / 2f, linePaint);
        canvas.drawLine(0, centerY + itemHeight / 2f, getWidth(), centerY + itemHeight / 2f, linePaint);
        if (count == 0) {
            return;
        }
        textPaint.setTextSize(textSizePx());
        int half = visibleItems / 2 + 1;
        for (int offset = -half; offset <= half; offset++) {
            int index = currentItem + offset;
            if (isCyclic) {
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            CharSequence text = itemText(index);
            if (text == null) {
                continue;
            }
            textPaint.setColor(offset == 0 ? selectedColor() : normalColor());
            float y = centerY + offset * itemHeight + scrollOffset
                    - (textPaint.descent() + textPaint.ascent()) / 2f;
            canvas.drawText(text.toString(), getWidth() / 2f, y, textPaint);
        }
    }

    private CharSequence itemText(int index) {
        View view = viewAdapter.getItem(index, null, (ViewGroup) null);
        return view instanceof TextView ? ((TextView) view).getText() : null;
    }

    private int normalColor() {
        if (viewAdapter instanceof AbstractWheelTextAdapter) {
            return ((AbstractWheelTextAdapter) viewAdapter).getTextColor();
        }
        return AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR;
    }

    private int selectedColor() {
        if (viewAdapter instanceof AbstractWheelTextAdapter) {
            return ((AbstractWheelTextAdapter) viewAdapter).getSelectedTextColor();
        }
        return AbstractWheelTextAdapter.DEFAULT_TEXT_COLOR;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return false;
        }
        // Only dragging is handled here: the wheel follows the finger and, on release, snaps to
        // the nearer item at once, whereas the library's wheel also flings and eases into place
        // with animation.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                scrollOffset += event.getY() - lastY;
                lastY = event.getY();
                int itemHeight = itemHeight();
                while (Math.abs(scrollOffset) >= itemHeight) {
                    int step = scrollOffset > 0 ? -1 : 1;
                    int before = currentItem;
                    setCurrentItem(currentItem + step, false);
                    scrollOffset += step * itemHeight;
                    if (before == currentItem) {
                        scrollOffset = 0;
                        break;
                    }
                }
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(scrollOffset) > itemHeight() / 2f) {
                    setCurrentItem(currentItem + (scrollOffset > 0 ? -1 : 1), false);
                }
                scrollOffset = 0;
                invalidate();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }
}
