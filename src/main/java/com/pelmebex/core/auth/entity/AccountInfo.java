/*
 * The three fields are all of the account's state; @Data gives them getters and setters, and
 * Serializable lets the whole account be stored as one object.
 */
package com.pelmebex.core.auth.entity;

import java.io.Serializable;

import lombok.Data;

/**
 * The logged-in account that login returns and the cache keeps: its uid, the API access token
 * and the token for the IM login.
 */
@Data
public class AccountInfo implements Serializable {
    private long uid;
    private String access_token;
    private String netEaseToken;
}
