/*
 * Groups a list of banners with a list of mini world categories.
 */
package com.pelmebex.core.miniworld.bean;

import com.pelmebex.core.home.bean.BannerInfo;

import java.util.List;

import lombok.Data;

@Data
public class MiniWorldMainInfo {
    private List<BannerInfo> banners;
    private List<MiniWorldCategoryInfo> types;
}
