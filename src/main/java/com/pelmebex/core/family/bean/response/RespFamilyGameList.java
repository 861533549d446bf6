/*
 * Wraps a list of family games for a response, with Lombok-generated accessors.
 */
package com.pelmebex.core.family.bean.response;

import com.pelmebex.core.family.bean.FamilyGameInfo;

import java.util.List;

import lombok.Data;

@Data
public class RespFamilyGameList {
    private List<FamilyGameInfo> games;
}
