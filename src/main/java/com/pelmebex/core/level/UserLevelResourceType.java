/*
 * Four string keys, two for level sequences and two for URLs, covering experience and charm
 * levels.
 */
package com.pelmebex.core.level;

/**
 * 魅力等级和经验等级对应的资源类型
 */
public interface UserLevelResourceType {

    String EXPER_LEVEL_SEQ = "experLevelSeq";
    String CHARM_LEVEL_SEQ = "charmLevelSeq";
    String CHARM_URL = "charmUrl";
    String EXPER_URL = "experUrl";
}
