/*
 * Declares a start, stop and refresh contract for implementers.
 */
package com.pelmebex.moshen.ui.praise.control;

public interface PraiseController {
    void start();
    void stop();
    void refresh();
}
