// Stand-in for NetEase's IM UIKit (com.netease.nim.uikit): a small replacement built on AndroidX, written from the app's calls.
package com.netease.nim.uikit.business.ait;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Keeps the @-mentions typed into an input: inserting a member or robot adds "@name " through the
 * listener; editing the text moves the mentions, and cutting into one drops it whole. A member's
 * mention posts AitContactAddEvent, and AitContactDeleteEvent when it is dropped (EventBus).
 */
public class AitManager implements TextWatcher {
    private final Context context;
    private final String tid;
    private final boolean robotEnabled;
    private final Map<String, AitBlock> blocks = new LinkedHashMap<>();
    private AitTextChangeListener listener;
    private int cursor;
    private boolean ignoreChange;

    public AitManager(Context context, String tid, boolean robotEnabled) {
        this.context = context;
        this.tid = tid;
        this.robotEnabled = robotEnabled;
    }

    public void setTextChangeListener(AitTextChangeListener listener) {
        this.listener = listener;
    }

    public Map<String, AitBlock> getAitBlocks() {
        return blocks;
    }

    public void reset() {
        blocks.clear();
        cursor = 0;
    }

    public void insertAitMember(String account, String name) {
        insert(account, name, cursor, false);
    }

    public void insertAitRobot(String account, String name, int start) {
        if (robotEnabled) insert(account, name, start, true);
    }

    private void insert(String account, String name, int start, boolean robot) {
        String text = "@" + name + " ";
        AitBlock block = new AitBlock(text, start, robot);
        ignoreChange = true;
        shift(start, text.length());
        blocks.put(account, block);
        if (!robot) org.greenrobot.eventbus.EventBus.getDefault().post(new com.netease.nim.uikit.business.ait.event.AitContactAddEvent(account));
        if (listener != null) listener.onTextAdd(text, start, text.length());
        ignoreChange = false;
        cursor = start + text.length();
    }

    /** The accounts of the team members mentioned (none when no team is set). */
    public List<String> getAitTeamMember() {
        List<String> out = new ArrayList<>();
        if (tid == null) return out;
        for (Map.Entry<String, AitBlock> e : blocks.entrySet()) if (!e.getValue().robot) out.add(e.getKey());
        return out;
    }

    /** The robot mentioned, if any. */
    public String getAitRobot() {
        for (Map.Entry<String, AitBlock> e : blocks.entrySet()) if (e.getValue().robot) return e.getKey();
        return null;
    }

    public String removeRobotAitString(String text, String robotAccount) {
        AitBlock b = blocks.get(robotAccount);
        if (b == null || text == null) return text;
        return text.replace(b.text, "");
    }

    /** Picking a member from a contact list is not rebuilt; results are ignored. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    private void shift(int from, int delta) {
        for (AitBlock b : blocks.values()) if (b.start >= from) b.start += delta;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (ignoreChange) return;
        cursor = start + count;
        if (before > 0) {
            int end = start + before;
            Iterator<Map.Entry<String, AitBlock>> it = blocks.entrySet().iterator();
            List<AitBlock> cut = new ArrayList<>();
            while (it.hasNext()) {
                Map.Entry<String, AitBlock> e = it.next();
                AitBlock b = e.getValue();
                if (b.start < end && b.end() > start) {
                    it.remove();
                    cut.add(b);
                    if (!b.robot) org.greenrobot.eventbus.EventBus.getDefault().post(new com.netease.nim.uikit.business.ait.event.AitContactDeleteEvent(e.getKey()));
                }
            }
            shift(end, -before);
            for (AitBlock b : cut) {
                // what is left of a mention that was cut into goes too
                int left = Math.max(b.start, start);
                int rest = b.end() - before - left;
                if (listener != null && rest > 0 && b.start < start) {
                    ignoreChange = true;
                    listener.onTextDelete(b.start, start - b.start + 1);
                    ignoreChange = false;
                }
            }
        }
        if (count > 0) shift(start, count);
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
