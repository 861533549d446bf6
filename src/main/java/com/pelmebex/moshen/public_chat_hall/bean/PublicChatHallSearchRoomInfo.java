/*
 * A search-result row: the found user plus a selected flag; Lombok @Data generates the accessors.
 */
package com.pelmebex.moshen.public_chat_hall.bean;

import com.pelmebex.core.room.bean.SearchRoomInfo;

import lombok.Data;

/**
 * @好友搜索结果的一行：搜到的用户和是否被选中
 */
@Data
public class PublicChatHallSearchRoomInfo {
    private SearchRoomInfo searchRoomInfo;
    private boolean selected;
}
