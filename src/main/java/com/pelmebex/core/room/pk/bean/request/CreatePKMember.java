/*
 * Data holder for one member in a PK creation request.
 */
package com.pelmebex.core.room.pk.bean.request;

import lombok.Data;

@Data
public class CreatePKMember {
    private String uid;
    private int type;  // 1 房主 2 副房2 3 连麦
}
