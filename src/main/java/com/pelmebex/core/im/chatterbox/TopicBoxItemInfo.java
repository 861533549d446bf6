/*
 * One chatter box topic, with an id and its text; a list of these becomes the message attachment.
 */
package com.pelmebex.core.im.chatterbox;

import lombok.Data;

@Data
public class TopicBoxItemInfo {
    private int id;
    private String content;
}
