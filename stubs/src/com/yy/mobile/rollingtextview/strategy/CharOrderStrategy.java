// Stand-in for RollingTextView (com.yy.mobile.rollingtextview): how a character steps through its order list
// on the way from its old value to its new one.
package com.yy.mobile.rollingtextview.strategy;

public interface CharOrderStrategy {
    /** The character shown at this fraction of the animation, stepping from one to another through order. */
    char charAt(String order, char from, char to, float fraction);
}
