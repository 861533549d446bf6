/*
 * Mutable greeting payload; Lombok @Data adds accessors, equals, hashCode and toString, though the
 * fields are also public.
 */
package com.pelmebex.core.newbie;

import java.io.Serializable;

import lombok.Data;

@Data
public class NewbieHelloInfo implements Serializable {
    public String nick;
    public String avatar;
    public int gender;
    public String message;
    public long inRoomUid;
    public String uid;
}
