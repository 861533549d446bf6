/*
 * Carries one topic text string, its only field.
 */
package com.pelmebex.core.miniworld.bean;

import lombok.Data;

@Data
public class TopicInfo {
    private String topic;
}
