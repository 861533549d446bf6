/*
 * Pairs a count with a list of family members; the count is set independently of the list size.
 */
package com.pelmebex.core.family.bean.response.memberList;

import com.pelmebex.core.family.bean.FamilyMemberInfo;

import java.util.List;

import lombok.Data;

@Data
public class RespFamilymember {
    private int count;
    private List<FamilyMemberInfo> members;
}
