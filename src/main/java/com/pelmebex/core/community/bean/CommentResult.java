/*
 * One page of comments plus nextTimestamp; Lombok generates the accessors.
 */
package com.pelmebex.core.community.bean;

import java.util.List;

import lombok.Data;

@Data
public class CommentResult {

    private List<Comment> commentList;
    private long nextTimestamp;

}
