/*
 * Holds one step of a mentoring mission: display texts, the master and apprentice uids, and extra
 * data whose type the caller chooses; Lombok generates the accessors.
 */
package com.pelmebex.core.mentoring_relationship.bean;

import java.io.Serializable;
import java.util.List;

import lombok.Data;

@Data
public class MissionVo<T> implements Serializable {
    //当前步骤
    private int step;
    //标题
    private String title;
    //提示语
    private String tips;
    //详情内容
    private List<String> content;
    //底部文案内容
    private String message;

    //师傅uid
    private long masterUid;
    //徒弟uid
    private long apprenticeUid;

    //额外数据
    private T data;
}
