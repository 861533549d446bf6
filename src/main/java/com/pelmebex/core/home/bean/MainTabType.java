/*
 * Constants numbering the six main tabs from one to six, each value distinct.
 */
package com.pelmebex.core.home.bean;

public interface MainTabType {

    int TAB_TYPE_HOME = 1;
    int TAB_TYPE_SQUARE = 2;
    int TAB_TYPE_GAME = 3;
    int TAB_TYPE_MSG = 4;
    int TAB_TYPE_ME = 5;
    int TAB_TYPE_PM_MODE = 6;
}
