/*
 * Carries a timestamp and a list of per-user gift values; serializable, with Lombok getters and
 * setters only.
 */
package com.pelmebex.core.room.giftvalue.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Getter;
import lombok.Setter;

@Getter
@Setter
public class RoomGiftValue implements Serializable {
    private long currentTime;
    private List<IndexGiftValue> giftValueVos;
}
