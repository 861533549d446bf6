/*
 * Holds one number, total, the unread interaction count that the server reports.
 */
package com.pelmebex.core.community.bean;

import java.io.Serializable;

import lombok.Data;

/**
 * The number of unread interactions (likes, comments) on the user's community posts.
 */
@Data
public class UnReadCountInfo implements Serializable {
    private int total;
}
