/*
 * A plain data holder for one dialog menu entry, with a title, an id, a style, a click listener
 * and public display flags that callers set directly after construction.
 */
package com.pelmebex.moshen.avroom.widget;

import com.pelmebex.moshen.R;

public class DialogMenuItem {
    public boolean enabled;
    public boolean disable = false;
    public boolean destructive = false;
    public boolean highlighted = false;
    public boolean showArrow = false;
    public boolean visible = false;
    /**
     * Defaults to -1; neither constructor assigns it.
     */
    public int itemIndex = -1;
    public String title;
    public OnMenuItemClickListener onClickListener;
    public int style;
    public int id;
    public int layoutRes;

    public interface OnMenuItemClickListener {
        void onClick();
    }

    /**
     * Delegates with style 0.
     */
    public DialogMenuItem(String title, int id, OnMenuItemClickListener listener) {
        this(title, id, 0, listener);
    }

    public DialogMenuItem(String title2, int id2, int style2, OnMenuItemClickListener listener) {
        this.title = title2;
        this.onClickListener = listener;
        this.style = style2;
        this.id = id2;
        // Every item starts with this same layout resource; the field is public, so callers can
        // replace it afterwards.
        this.layoutRes = R.layout.dialog_user_card_item;
    }
}
