package com.pelmebex.xchat_android_library.utils.keyboard;

/**
 * 当键盘发生变化时
 */
public interface OnKeyboardListener {

    /**
     * 键盘变化时候调用
     * @param shown 键盘是否展示
     */
    void onKeyboardChanged(boolean shown);
}
