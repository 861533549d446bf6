/*
 * Event carrying a gift id; Lombok generates the getter, a chained setter returning this, and
 * empty and all-field constructors.
 */
package com.pelmebex.core.room.anotherroompk;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.NoArgsConstructor;
import lombok.Setter;
import lombok.experimental.Accessors;

@Accessors(chain = true)
@Getter
@Setter
@NoArgsConstructor
@AllArgsConstructor
public class ShowGiftDialogEvent {
    private int giftId;
}
