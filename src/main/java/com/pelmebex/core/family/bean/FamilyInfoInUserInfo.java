/*
 * Converts a Realm-stored summary of a user's family into a full FamilyInfo by copying its four
 * fields and passing them through Gson JSON. Fields that FamilyInfo has beyond these four keep
 * their defaults (0, false or null).
 */
package com.pelmebex.core.family.bean;

import com.google.gson.Gson;

import io.realm.RealmObject;

import java.io.Serializable;

import lombok.Data;
import lombok.EqualsAndHashCode;

@Data
@EqualsAndHashCode(callSuper = true)
public class FamilyInfoInUserInfo extends RealmObject implements Serializable {

    private String familyId;            //家族ID
    private String familyName;          //家族名称
    private String familyIcon;          //家族头像
    private String memberCount; // 家族成员数

    /**
     * Gson matches fields by name, so a memberCount of "12" becomes int 12 in FamilyInfo; a
     * memberCount string Gson cannot read as an int makes fromJson throw.
     */
    public FamilyInfo toFamilyInfo(){
        // Copying through the getters into a fresh, unmanaged instance gives Gson plain field
        // values to serialize.
        FamilyInfoInUserInfo copy = new FamilyInfoInUserInfo();
        copy.setFamilyId(getFamilyId());
        copy.setFamilyName(getFamilyName());
        copy.setFamilyIcon(getFamilyIcon());
        copy.setMemberCount(getMemberCount());
        String json = new Gson().toJson(copy);
        return new Gson().fromJson(json,FamilyInfo.class);
    }
}
