/*
 * Adds nothing to IOSSwitchView: each constructor hands its arguments to the matching superclass
 * constructor, so XML attributes and styles reach the library view unchanged.
 */
package com.pelmebex.moshen.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

/** The app's on/off switch: the library's IOSSwitchView under the name the settings screens use. */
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
