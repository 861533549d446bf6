/*
 * Carries one room-search keyword and its id; Lombok generates the accessors.
 */
package com.pelmebex.core.room.bean;

import lombok.Data;

/**
 * 描述:房间搜索-关键字
 */
@Data
public class SearchKeyInfo {
    private String id;
    private String word;
}
