/*
 * Carries a level name as an event; setLevelName returns the same instance for chaining.
 */
package com.pelmebex.core.level.event;

public class LevelUpEvent {

    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public LevelUpEvent setLevelName(String levelName) {
        this.levelName = levelName;
        return this;
    }
}
