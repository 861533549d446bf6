// Stand-in for the qgame VAP AnimView player (com.tencent.qgame.animplayer), which Maven Central does not serve.
package com.tencent.qgame.animplayer.util;

/** How the animation is fitted into the view. */
public enum ScaleType {
    FIT_XY,
    FIT_CENTER,
    CENTER_CROP,
}
