/*
 * One mini-world category with its worlds; negative ids mark the built-in My and Recommend
 * categories.
 */
package com.pelmebex.core.miniworld.bean;

import java.util.List;

import lombok.Data;

@Data
public class MiniWorldCategoryInfo {

    /**
     * 我的小世界分类id
     */
    public static final int CATEGORY_ID_MY = -1;
    /**
     * 推荐小世界分类id
     */
    public static final int CATEGORY_ID_RECOMMEND = -2;

    private int id;
    private String typeName;
    private List<MiniWorldInfo> worlds;
}
