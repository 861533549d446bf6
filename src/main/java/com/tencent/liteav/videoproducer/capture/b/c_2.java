/*
 * Shared, stateless comparator that orders int-array sizes by delegating to
 * Camera2Capturer.compareSizes; any element that is not an int array fails the cast.
 */
package com.tencent.liteav.videoproducer.capture.b;

import com.tencent.liteav.videoproducer.capture.Camera2Capturer;

import java.util.Comparator;

final class c_2 implements Comparator {
    private static final c_2 a = new c_2();

    private c_2() {
    }

    public static Comparator a() {
        return a;
    }

    @Override
    public final int compare(Object obj, Object obj2) {
        return Camera2Capturer.compareSizes((int[]) obj, (int[]) obj2);
    }
}
