/*
 * Serializable user summary; every field is a boxed type, so each is null until set.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import java.io.Serializable;

import lombok.Data;

@Data
public class SimpleUserVo implements Serializable {
    private Long uid;
    private Long erbanNo;
    private String avatar;
    private String nick;
    //性别
    private Byte gender;
}
