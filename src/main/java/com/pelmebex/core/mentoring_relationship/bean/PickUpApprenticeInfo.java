/*
 * Texts shown for taking an apprentice, plus whether the conditions are met.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import lombok.Data;

@Data
public class PickUpApprenticeInfo {
    //标题
    private String title;
    //内容
    private String content;
    //提示
    private String tips;
    //收徒条件是否满足
    private boolean can;
}
