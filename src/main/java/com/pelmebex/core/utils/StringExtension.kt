/*
 * These are null-tolerant String helpers. They can run code or supply a default for null-or-empty
 * text, cut text to a length, parse colours and numbers with fallbacks, and show text as a toast.
 * Each function stands alone, and none keeps state.
 */
package com.pelmebex.core.utils

import android.graphics.Color
import androidx.annotation.ColorInt
import com.pelmebex.xchat_android_library.utils.ToastUtils

inline fun String?.ifNotNullOrEmpty(block: (String) -> Unit) {
    if (!isNullOrEmpty()) {
        block.invoke(this)
    }
}

inline fun String?.ifNullOrEmpty(defaultValue: () -> String): String {
    return if (isNullOrEmpty()) defaultValue.invoke() else this
}

/**
 * Keeps the first i characters. With the default of 6, "abcdefgh" gives "abcdef", and null gives
 * "".
 */
fun String?.sub(i: Int = 6): String {
    if (this == null) {
        return ""
    }
    return if (length > i) {
        this.substring(0, i)
    } else {
        this
    }
}

fun String?.subAndReplaceDot(i: Int = 6): String {
    if (this == null) {
        return ""
    }
    return if (length > i) {
        // The dots come after the i kept characters, so the result can be i + 3 characters long.
        this.substring(0, i) + "..."
    } else {
        this
    }
}

@ColorInt
fun String?.toColorInt(defaultValue: String): Int {
    if (this.isNullOrBlank()) {
        return Color.parseColor(defaultValue)
    }
    // A malformed non-blank string falls back to defaultValue. If defaultValue also fails to
    // parse, that exception is thrown to the caller.
    return this.runCatching {
        Color.parseColor(this)
    }.getOrElse { Color.parseColor(defaultValue) }
}

fun String?.toDoubleOrDef(def: Double = 0.0): Double {
    return this?.toDoubleOrNull() ?: def
}

fun String?.toIntOrDef(def: Int = 0): Int {
    return this?.toIntOrNull() ?: def
}

fun String?.toast() {
    ToastUtils.showToast(this)
}

/** The same toast, called as toast(message); the JVM name keeps it apart from the extension. */
@JvmName("toastMessage")
fun toast(message: String?) {
    ToastUtils.showToast(message)
}
