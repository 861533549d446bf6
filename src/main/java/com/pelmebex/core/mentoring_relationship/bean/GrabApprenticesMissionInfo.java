/*
 * Pairs a countdown with a list of SimpleUserVo apprentices; @Data supplies the accessors.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import java.util.List;

import lombok.Data;

@Data
public class GrabApprenticesMissionInfo {

    /**
     * 倒计时.
     */
    private int countDown;
    /**
     *  徒弟信息.
     */
    private List<SimpleUserVo> apprentices;

}
