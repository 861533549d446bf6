package com.pelmebex.xchat_android_library.base.annotation;

import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Mvp中注解绑定的P层
 */
@Inherited
@Retention(RetentionPolicy.RUNTIME)
public @interface PresenterClass {

    /* MVP中的P层*/
    Class<? extends MvpPresenter> value();
}
