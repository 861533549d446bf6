/*
 * Carries a menu row's display data and tap action as fields the menu reads when it builds the
 * row. An icon or text colour of 0 leaves the layout's own look.
 */
package com.pelmebex.moshen.ui.widget;

/**
 * One row of a bottom menu (BottomItemsDialog): its text, an optional icon, and the action a tap
 * runs. The row is inflated from layoutRes, whose root must be a TextView.
 */
public class DialogMenuItem {
    public String text;
    public int icon;
    public MicMenuListener listener;
    public int layoutRes = android.R.layout.simple_list_item_1;
    /**
     * -1 keeps the row layout's text appearance.
     */
    public int textAppearanceRes = -1;
    /**
     * 0 keeps the row layout's text colour.
     */
    private int textColor;

    public DialogMenuItem(String text, MicMenuListener listener) {
        // Passes 0 as the icon, so the row shows none.
        this(text, 0, listener);
    }

    public DialogMenuItem(String text, int icon, MicMenuListener listener) {
        this.text = text;
        this.icon = icon;
        this.listener = listener;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    /**
     * Takes no arguments; each item carries its own listener, so the callback already knows which
     * row was tapped.
     */
    public interface MicMenuListener {
        void onClick();
    }
}
