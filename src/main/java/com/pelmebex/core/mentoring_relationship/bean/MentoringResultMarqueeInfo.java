/*
 * Holds the master's and apprentice's nicknames with a notice text; @Data generates accessors and
 * equality.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import lombok.Data;

@Data
public class MentoringResultMarqueeInfo {
    /**
     * 师傅昵称.
     */
    private String masterNick;
    /**
     * 徒弟昵称.
     */
    private String apprenticeNick;
    /**
     *  消息通知.
     */
    private String notice;
}
