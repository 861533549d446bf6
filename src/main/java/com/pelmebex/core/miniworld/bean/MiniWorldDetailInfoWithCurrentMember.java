/*
 * Serializable Lombok data holder for the current member of a world, with the same fields as a
 * member-list entry plus memberNo.
 */
package com.pelmebex.core.miniworld.bean;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MiniWorldDetailInfoWithCurrentMember implements Serializable {
    private String nick;
    private int gender;
    private String avatar;
    private long uid;
    private int status;
    private int promtFlag;
    private int muteFlag;
    private boolean ownerFlag;
    private int memberNo;
}
