// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.api.model.session;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import com.netease.nim.uikit.business.session.actions.BaseAction;

import java.io.Serializable;
import java.util.ArrayList;

/** How a chat page looks and what its input offers. */
public class SessionCustomization implements Serializable {
    public String backgroundUri;
    public int backgroundColor;
    public boolean withSticker;
    public ArrayList<BaseAction> actions;
    public ArrayList<OptionsButton> buttons;

    /** A results hook for the page's activity; nothing by default. */
    public void onActivityResult(android.app.Activity activity, int requestCode, int resultCode, Intent data) {
    }

    /** A button on the page's tool bar. */
    public abstract static class OptionsButton implements Serializable {
        public int iconId;

        public abstract void onClick(Context context, View view, String sessionId);
    }
}
