/*
 * Lombok's @Data generates the accessors, equals, hashCode and toString for type.
 */
package com.pelmebex.moshen.ui.im.recent;

import lombok.Data;

/**
 * 群的服务端扩展字段（Team.getExtServer 的 JSON）：type 0 普通群，1 厅群，2 小世界群
 */
@Data
public class TeamExt {
    private int type;
}
