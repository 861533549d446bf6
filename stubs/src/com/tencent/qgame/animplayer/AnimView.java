// Stand-in for the qgame VAP AnimView player (com.tencent.qgame.animplayer), which Maven Central does not serve.
package com.tencent.qgame.animplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.tencent.qgame.animplayer.util.ScaleType;

import java.io.File;

/** A plain player of VAP (.mp4 alpha) animation files: it keeps the file, the fit and whether it plays. */
public class AnimView extends FrameLayout {
    private ScaleType scaleType = ScaleType.FIT_XY;
    private File playingFile;
    private int loop = 1;

    public AnimView(Context context) {
        super(context);
    }

    public AnimView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public ScaleType getScaleType() {
        return scaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLoop(int playLoop) {
        loop = playLoop;
    }

    /** Plays the file when it can be read; a missing file plays nothing. */
    public void startPlay(File file) {
        // The stub only records the file and never decodes or draws it, unlike the library, which
        // plays the video in the view.
        playingFile = file != null && file.canRead() ? file : null;
    }

    public void stopPlay() {
        playingFile = null;
    }

    public boolean isRunning() {
        return playingFile != null;
    }

    public File getPlayingFile() {
        return playingFile;
    }
}
