/*
 * Checks that AtProxy, bound to an EditText, writes picked members into the input and exports them
 * as the atUids and atNames lists of a message's extension map, both in pick order.
 */
package com.pelmebex.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;

/**
 * The @-mentions of a room message: members picked into the input are shown there and go out
 * with the message as atUids and atNames, pairwise.
 */
@RunWith(RobolectricTestRunner.class)
public class AtProxyTest {

    @Test
    public void mentionsPickedIntoTheInputAreExportedPairwise() {
        EditText input = new EditText(RuntimeEnvironment.getApplication());
        AtProxy proxy = new AtProxy(input);

        // With nothing picked, the map is empty rather than holding empty lists.
        assertTrue("no mention, no extension", proxy.getAtExtensionMap().isEmpty());

        proxy.insertAitMember("1001", "Ann");
        proxy.insertAitMember("1002", "Bob");
        input.getEditableText().append("hi");

        // Each insert adds "@name " ahead of text typed afterwards.
        assertEquals("@Ann @Bob hi", input.getText().toString());
        Map<String, Object> ext = proxy.getAtExtensionMap();
        assertEquals(Arrays.asList("1001", "1002"), ext.get("atUids"));
        // Names keep the @ and the trailing space exactly as inserted, and index i of atNames
        // pairs with index i of atUids.
        assertEquals(Arrays.asList("@Ann ", "@Bob "), ext.get("atNames"));

        // reset empties the export again. The input's text is not checked after it.
        proxy.reset();
        assertTrue(proxy.getAtExtensionMap().isEmpty());
    }
}
