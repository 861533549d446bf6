/*
 * Lombok @Data bean carrying one int code for a skill-card change.
 */
package com.pelmebex.core.skill.event;

import lombok.Data;

/**
 * Posted when the user's skill cards changed: event 1 after a card was saved, 2 after one was
 * deleted, 0 when not set.
 */
@Data
public class SkillEvent {
    private int event;
}
