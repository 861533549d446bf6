/*
 * Holds typed references to the views of the activity_patriarch_pwd layout: a code input, phone
 * and tip texts, a countdown text, a submit button and a title bar. It declares no bindable
 * variables, so callers obtain an instance through inflate and then drive the views directly.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.coorchice.library.SuperTextView;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.TitleBar;
import com.pelmebex.moshen.ui.login.ui.CodeEditText;

public abstract class ActivityPatriarchPwdBinding extends ViewDataBinding {
    @NonNull
    public final CodeEditText codeInput;
    @NonNull
    public final TextView phoneText;
    @NonNull
    public final TitleBar titleBar;
    @NonNull
    public final TextView tipText;
    @NonNull
    public final SuperTextView submitButton;
    @NonNull
    public final TextView countdownText;

    /**
     * Stores views the binding library has already located; the base constructor also records the
     * component and the number of observable fields to watch.
     */
    protected ActivityPatriarchPwdBinding(Object _bindingComponent, View _root, int _localFieldCount,
                                          CodeEditText codeInput, TextView phoneText, TitleBar titleBar,
                                          TextView tipText, SuperTextView submitButton, TextView countdownText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.codeInput = codeInput;
        this.phoneText = phoneText;
        this.titleBar = titleBar;
        this.tipText = tipText;
        this.submitButton = submitButton;
        this.countdownText = countdownText;
    }

    /** Inflates using the default component. */
    @NonNull
    public static ActivityPatriarchPwdBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the default component from DataBindingUtil, which is null unless one was installed.
        return inflateWithComponent(inflater, DataBindingUtil.getDefaultComponent());
    }

    /** Inflates with a user-defined data binding component. */
    @Deprecated
    @NonNull
    public static ActivityPatriarchPwdBinding inflateWithComponent(@NonNull LayoutInflater inflater,
                                                         @Nullable Object component) {
        // No parent and no attach, so the caller still has to add the returned root to a
        // hierarchy.
        return (ActivityPatriarchPwdBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.activity_patriarch_pwd, null, false,  component);
    }
}
