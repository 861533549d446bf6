/*
 * Event object carrying a level name; the setter returns this so creation and setting can chain.
 */
package com.pelmebex.core.level.event;

public class CharmLevelUpEvent {
    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public CharmLevelUpEvent setLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}
