/*
 * Wraps an untyped data object with a view type for a multi-type list adapter; callers cast data
 * back themselves.
 */
package com.pelmebex.core.room.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class RoomRankMultiItem implements MultiItemEntity {

  /**
   * TYPE_LINEAR 线性布局
   */
  public final static int TYPE_LINEAR = 2;

  /**
   * TYPE_EMPTY 空布局 无数据
   */
  public final static int TYPE_EMPTY = 3;

  /**
   * Defaults to 0, which matches neither constant until setItemType is called.
   */
  private int itemType;
  private Object data;

  public Object getData() {
    return data;
  }

  public void setData(Object data) {
    this.data = data;
  }

  public void setItemType(int itemType) {
    this.itemType = itemType;
  }

  @Override
  public int getItemType() {
    //添加的item类型
    return itemType;
  }
}
