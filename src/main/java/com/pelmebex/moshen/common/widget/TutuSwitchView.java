package com.pelmebex.moshen.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

/**
 * The settings screens' on/off switch: the library's iOS-style switch.
 */
public class TutuSwitchView extends IOSSwitchView {

    public TutuSwitchView(Context context) {
        super(context);
    }

    public TutuSwitchView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TutuSwitchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
