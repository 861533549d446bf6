/*
 * Response of the new-user task check: a flag and a config id.
 */
package com.pelmebex.core.radish.task.bean;

import lombok.Data;

@Data
public class CheckNewUserTaskInfo {
    private boolean hasNewUser;
    private long configId;
}
