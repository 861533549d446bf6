/*
 * Serializable holder pairing a tip text with a session id; @Data supplies accessors.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class MentoringTipsInfo implements Serializable {
    /**
     * 文案.
     */
    private String tips;
    /**
     * 会话id.
     */
    private String sessionId;
}
