/*
 * Pairs the family plaza banners with the family list response.
 */
package com.pelmebex.core.family.bean;

import com.pelmebex.core.family.bean.response.familyPlaza.RespFamily;

import java.util.List;

import lombok.Data;

@Data
public class FamilyPlazaInfo {

    private List<FindBannerInfo> banners;
    private RespFamily familys;

}
