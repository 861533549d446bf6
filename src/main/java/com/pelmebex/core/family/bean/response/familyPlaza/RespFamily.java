/*
 * Pairs a count with a list of families for a family plaza response.
 */
package com.pelmebex.core.family.bean.response.familyPlaza;

import com.pelmebex.core.family.bean.FamilyInfo;

import java.util.List;

import lombok.Data;

@Data
public class RespFamily {
    private int count;
    private List<FamilyInfo> familys;
}
