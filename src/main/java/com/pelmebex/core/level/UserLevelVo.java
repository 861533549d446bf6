/*
 * Holds a user's two levels and their badge urls, and copies all four into a message's extension
 * map.
 */
package com.pelmebex.core.level;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

import lombok.Data;

/**
 * A user's experience and charm levels with their badge pictures; toMap puts them into the
 * extension that room and chat messages carry.
 */
@Data
public class UserLevelVo implements Serializable {
    public int experLevelSeq;
    private int charmLevelSeq;
    private String experUrl;
    private String charmUrl;

    /**
     * Puts the levels and badge urls into map, or a new map when it is null, and returns it.
     */
    public Map<String, Object> toMap(Map<String, Object> map) {
        // A null map gets a fresh one; otherwise the caller's map is changed in place and the same
        // instance is returned, so existing keys with these names are overwritten.
        if (map == null) {
            map = new HashMap<>(4);
        }
        map.put(UserLevelResourceType.EXPER_LEVEL_SEQ, experLevelSeq);
        map.put(UserLevelResourceType.CHARM_LEVEL_SEQ, charmLevelSeq);
        map.put(UserLevelResourceType.EXPER_URL, experUrl);
        map.put(UserLevelResourceType.CHARM_URL, charmUrl);
        return map;
    }

    /**
     * The extension of a public chat hall message, which carries the same level fields.
     */
    public Map<String, Object> toMapForPublicChatHall(Map<String, Object> map) {
        // Delegates to toMap with no extra keys, so both extensions carry the same four values.
        return toMap(map);
    }
}
