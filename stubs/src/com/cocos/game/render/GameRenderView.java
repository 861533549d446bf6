/*
 * Stand-in for the Cocos engine's renderer and script VM: a plain View that counts the frames it
 * is asked to draw; it runs no script.
 */
package com.cocos.game.render;

import android.content.Context;
import android.view.View;

public class GameRenderView extends View {
    private long frameId = 0;

    public GameRenderView(Context context) {
        super(context);
    }

    /** Draws one frame and returns its id. */
    public long renderFrame() {
        invalidate();
        return ++frameId;
    }

    /** The script VM is not part of this build. */
    public String evaluate(String script) {
        throw new UnsupportedOperationException("no script engine in this build");
    }
}
