/*
 * Lombok data event holding a user id as a String.
 */
package com.pelmebex.core.room.anotherroompk;

import lombok.AllArgsConstructor;
import lombok.Data;

@Data
@AllArgsConstructor
public class ShowUserInfoDialogEvent {
    private String uid;
}
