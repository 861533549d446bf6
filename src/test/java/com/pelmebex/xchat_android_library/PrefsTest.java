/*
 * Checks the two preference stores. AppPrefs returns typed values, or the given default for absent
 * keys. ObjectCache keeps plain values, treats a put of null as removal, and hands back stored
 * objects as equal copies. Both need the application context set on BasicConfig before their
 * singletons are used.
 */
package com.pelmebex.xchat_android_library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelmebex.xchat_android_library.utils.config.BasicConfig;
import com.pelmebex.xchat_android_library.utils.prefs.AppPrefs;
import com.pelmebex.xchat_android_library.utils.prefs.ObjectCache;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PrefsTest {

    @Before
    public void setUp() {
        // The context is set before any test takes an AppPrefs or ObjectCache instance.
        BasicConfig.INSTANCE.setAppContext(RuntimeEnvironment.getApplication());
    }

    @Test
    public void typedValuesComeBackWithTheirDefaultsWhenAbsent() {
        AppPrefs prefs = AppPrefs.getInstance();
        // Robolectric gives each test a fresh application, so these keys start absent and the
        // defaults come back.
        assertEquals(-1, prefs.getInt("launch_count", -1));
        assertNull(prefs.getString("red_package", null));
        prefs.putInt("launch_count", 3);
        prefs.putBoolean("first_pay", true);
        prefs.putLong("card_time", 1700000000000L);
        prefs.putString("red_package", "{}");
        assertEquals(3, prefs.getInt("launch_count", -1));
        assertTrue(prefs.getBoolean("first_pay", false));
        assertEquals(1700000000000L, prefs.getLong("card_time", 0));
        // The one-argument getString finds the stored value.
        assertEquals("{}", prefs.getString("red_package"));
    }

    @Test
    public void objectCacheKeepsValuesAndObjectsAndNullRemoves() {
        ObjectCache cache = ObjectCache.getInstance();
        assertEquals(0L, cache.getValue("gone_time", 0L));
        cache.putValue("gone_time", 1700000000000L);
        // The value comes back boxed as a Long and is unboxed for comparison.
        assertEquals(1700000000000L, (long) (Long) cache.getValue("gone_time", 0L));
        cache.putValue("face_list", "[1,2]");
        assertEquals("[1,2]", cache.getValue("face_list", null));
        // Putting null removes the key, so the default comes back next.
        cache.putValue("face_list", null);
        assertNull(cache.getValue("face_list", null));

        ArrayList<String> accounts = new ArrayList<>(Arrays.asList("1001", "1002"));
        cache.putObject("account_info", accounts);
        assertEquals(accounts, cache.getObject("account_info"));
        // getObject returns an equal list, not the instance that was put, so changes to the
        // original do not reach the cache.
        assertFalse(cache.getObject("account_info") == accounts);
        // A key never stored gives null.
        assertNull(cache.getObject("missing"));
    }
}
