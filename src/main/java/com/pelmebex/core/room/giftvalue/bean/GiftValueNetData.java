/*
 * Declares an empty Lombok data class with no fields or behaviour.
 */
package com.pelmebex.core.room.giftvalue.bean;

import lombok.Data;

@Data
public class GiftValueNetData {

}
