/*
 * Holds prize type codes; TaskModel.receivePrice refreshes the wallet only when the code is
 * RADISH.
 */
package com.pelmebex.core.radish.task.bean;

public interface PrizeType {
    // 12: 萝卜

    int RADISH = 12;

}
