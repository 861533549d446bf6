/*
 * Holds one home party tab: an id, which filters the room list, and the name shown on the tab.
 */
package com.pelmebex.core.home.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * A tag of the home party page: one tab, whose id filters the room list.
 */
@Data
public class HomeTagInfo implements Serializable {
    private int id;
    private String name;
}
