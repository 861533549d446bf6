/*
 * Adds hall membership details to SimpleUserInfo: avatar, erbanNo, hall id and name, a role code
 * and a selection flag, with getters and setters from Lombok. Identity is defined by erbanNo
 * alone.
 */
package com.pelmebex.core.module_hall.hall.bean;

import com.pelmebex.core.user.bean.SimpleUserInfo;

import java.io.Serializable;
import java.util.Objects;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class MemberInfo extends SimpleUserInfo implements Serializable {

    /**
     * avatar
     */
    private String avatar;

    /**
     * erbanNo
     */
    private long erbanNo;

    /**
     * hall id
     */
    private long hallId;

    /**
     * hall name
     */
    private String hallName;

    /**
     * type role
     */
    private int roleType;

    /**
     * the values whether is select or no
     */
    private boolean select;

    /**
     * Two instances are equal only when they are of the same class and share erbanNo. No other
     * field, including inherited ones, takes part in the comparison.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (o == null || getClass() != o.getClass()) {
            return false;
        }
        MemberInfo that = (MemberInfo) o;
        return erbanNo == that.erbanNo;
    }

    @Override
    public int hashCode() {
        // Mixes the inherited hash with erbanNo.
        return Objects.hash(super.hashCode(), erbanNo);
    }
}
