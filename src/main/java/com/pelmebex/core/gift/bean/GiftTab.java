/*
 * One gift panel tab with Lombok-generated accessors: its type code, its selected and unselected
 * titles, and its view.
 */
package com.pelmebex.core.gift.bean;

import android.view.View;

import lombok.Data;

@Data
public class GiftTab {
    private int type;
    private String selectedTitle;
    private String unSelectedTitle;
    private View itemView;

    /**
     * The unselected title comes before the selected one, and itemView is left null.
     */
    public GiftTab(int type, String unSelectedTitle, String selectedTitle) {
        this.type = type;
        this.unSelectedTitle = unSelectedTitle;
        this.selectedTitle = selectedTitle;
    }
}
