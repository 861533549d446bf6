// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.ait;

/** One @-mention in the input text: the text inserted ("@name ") and where it starts. */
public class AitBlock {
    public final String text;
    public final boolean robot;
    public int start;

    public AitBlock(String text, int start, boolean robot) {
        this.text = text;
        this.start = start;
        this.robot = robot;
    }

    public int end() {
        return start + text.length();
    }
}
