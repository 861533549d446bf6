/*
 * Serializable Lombok data holder for one entry of a world's member list; the generated equals and
 * hashCode compare every field.
 */
package com.pelmebex.core.miniworld.bean;

import java.io.Serializable;

import lombok.Data;
import lombok.NoArgsConstructor;

@NoArgsConstructor
@Data
public class MiniWorldDetailInfoWithMemberInfo implements Serializable {
    private String nick;
    private int gender;
    private String avatar;
    private long uid;
    private int status;
    private int promtFlag;
    private int muteFlag;
    private boolean ownerFlag;
}
