/*
 * Empty marker type used as the view bound in presenter generics.
 */
package com.pelmebex.xchat_android_library.base;

public interface MvpView {
}
