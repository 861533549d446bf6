/*
 * Holds an event kind and an account list, both public and filled through chained setters.
 */
package com.pelmebex.core.manager;

import java.util.List;

/**
 * A change of the user's friend relationships; event 2 carries the current friends' accounts.
 * The setters return the event so it can be built in one expression.
 */
public class RelationShipEvent {

    /**
     * The friend list was loaded or changed; accounts holds the friends' accounts.
     */
    public static final int EVENT_FRIEND_LIST = 2;

    /**
     * Compared with EVENT_FRIEND_LIST; accounts is read only as that constant's comment describes.
     */
    public int event;
    public List<String> accounts;

    public RelationShipEvent setEvent(int event) {
        this.event = event;
        return this;
    }

    public RelationShipEvent setAccounts(List<String> accounts) {
        this.accounts = accounts;
        return this;
    }
}
