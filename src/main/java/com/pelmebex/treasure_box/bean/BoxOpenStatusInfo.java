/*
 * Serializable holder for whether box opening is active, with start and end times kept as strings
 * exactly as set; the getters return the fields unchanged.
 */
package com.pelmebex.treasure_box.bean;

import java.io.Serializable;

public class BoxOpenStatusInfo implements Serializable {
    private String endTime;
    /**
     * Reads false until setOpening is called.
     */
    private boolean opening;
    private String startTime;

    public String getEndTime() {
        return endTime;
    }

    public String getStartTime() {
        return startTime;
    }

    public boolean isOpening() {
        return opening;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    public void setOpening(boolean opening) {
        this.opening = opening;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }
}
