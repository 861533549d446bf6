/*
 * Connects an AitManager to an EditText so @-mentions typed or inserted there are tracked, and
 * turns the tracked mentions into message extension data. The manager watches the field's edits
 * and calls back into this class to add or remove text, which is then applied to the field's
 * Editable.
 */
package com.pelmebex.core.helper;

import android.widget.EditText;

import com.netease.nim.uikit.business.ait.AitBlock;
import com.netease.nim.uikit.business.ait.AitManager;
import com.netease.nim.uikit.business.ait.AitTextChangeListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AtProxy implements AitTextChangeListener {

    private final AitManager aitManager;
    private final EditText editText;

    public AtProxy(EditText editText) {
        aitManager = new AitManager(editText.getContext(), null, false);
        this.editText = editText;
        init();
    }

    private void init() {
        // The listener is registered before the watcher is attached, so the callbacks are in place
        // before any edit reaches the manager.
        aitManager.setTextChangeListener(this);
        editText.addTextChangedListener(aitManager);
    }

    /**
     * Returns an empty map when no mention is tracked. Otherwise both lists are filled in one pass
     * over the block keys, so atUids[i] and atNames[i] always describe the same block.
     */
    public Map<String, Object> getAtExtensionMap() {
        Map<String, Object> atExtensionMap = new HashMap<>();
        if (aitManager.getAitBlocks().size() > 0) {
            List<String> atUids = new ArrayList<>();
            List<String> atNames = new ArrayList<>();
            for (String key : aitManager.getAitBlocks().keySet()) {
                AitBlock aitBlock = aitManager.getAitBlocks().get(key);
                atUids.add(key);
                atNames.add(aitBlock.text);
            }

            atExtensionMap.put("atUids", atUids);
            atExtensionMap.put("atNames", atNames);
        }
        return atExtensionMap;
    }

    public void insertAitMember(String account, String nick) {
        aitManager.insertAitMember(account, nick);
    }

    @Override
    public void onTextAdd(String content, int start, int length) {
        editText.getEditableText().insert(start, content);
    }

    @Override
    public void onTextDelete(int start, int length) {
        editText.getEditableText().replace(start, length + start - 1, "");
    }

    public void reset() {
        aitManager.reset();
    }

}
