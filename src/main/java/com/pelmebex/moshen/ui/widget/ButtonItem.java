/*
 * Adds only the name to DialogMenuItem; its icon stays 0.
 */
package com.pelmebex.moshen.ui.widget;

/**
 * A plain text row of a bottom menu whose tap runs the given action.
 */
public class ButtonItem extends DialogMenuItem {

    public ButtonItem(String text, MicMenuListener listener) {
        super(text, listener);
    }
}
