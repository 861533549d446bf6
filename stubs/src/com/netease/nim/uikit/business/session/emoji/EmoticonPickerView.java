// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.session.emoji;

import android.content.Context;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.widget.Button;
import android.widget.LinearLayout;

/** A row of emoticons and a delete key; a tap hands the key (or "/DEL") to the listener. */
public class EmoticonPickerView extends LinearLayout {
    public static final String DELETE_KEY = "/DEL";
    private IEmoticonSelectedListener listener;
    private boolean built;

    public EmoticonPickerView(Context context) {
        this(context, null);
    }

    public EmoticonPickerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void show(IEmoticonSelectedListener listener) {
        this.listener = listener;
        if (!built) {
            // Only six keys in one row and no sticker tab, so onStickerSelected never fires,
            // unlike the UIKit picker with its sticker categories.
            for (final String key : EmoticonStore.KEYS) addKey(key, key);
            addKey("⌫", DELETE_KEY);
            built = true;
        }
        setVisibility(VISIBLE);
    }

    private void addKey(String label, final String key) {
        Button b = new Button(getContext());
        SpannableString text = new SpannableString(label);
        MoonUtil.replaceEmoticons(getContext(), label, text);
        b.setText(text);
        b.setOnClickListener(v -> {
            if (listener != null) listener.onEmojiSelected(key);
        });
        addView(b, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
    }
}
