// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.common.util;

import com.netease.nimlib.sdk.msg.model.IMMessage;

import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * The local word check before a message is sent. The word list comes with the server's configuration,
 * which is not served here, so the list starts empty and no message is held back until words are set.
 */
public class AntiSpamUtil {
    private static final Set<String> WORDS = new HashSet<>();

    public static void setLocalWords(Collection<String> words) {
        WORDS.clear();
        if (words != null) WORDS.addAll(words);
    }

    /** true: the text holds a listed word and must not be sent. */
    public static boolean checkLocalAntiSpam(IMMessage message) {
        String text = message == null ? null : message.getContent();
        if (text == null) return false;
        for (String w : WORDS) if (!w.isEmpty() && text.contains(w)) return true;
        return false;
    }
}
