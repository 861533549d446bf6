/*
 * Holds one page of greeting texts; each item pairs an id with its text and a screen-only
 * selection flag.
 */
package com.pelmebex.core.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

/**
 * One page of greeting texts that a newbie can send in a room; start is the id to ask for the
 * next page with.
 */
@Data
public class RoomNewbieMessageInfo implements Serializable {
    private int start;
    private List<ListBean> list;

    @Data
    public static class ListBean implements Serializable {
        private long id;
        private String message;
        /**
         * Whether the item is selected on screen.
         */
        private transient boolean check;
    }
}
