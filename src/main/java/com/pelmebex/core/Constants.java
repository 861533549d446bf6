package com.pelmebex.core;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Constants shared by the models and screens.
 */
public class Constants {

    /**
     * Folder, under the app's storage directory, that caches dynamic (community post) media.
     */
    public static final String DYNAMIC_CACHE_DIR = "dynamic";

    /**
     * Mic positions that are male seats in a dating room; the other seats are female.
     */
    public static final List<Integer> maleIndex = Collections.unmodifiableList(Arrays.asList(0, 1, 2, 3));
}
