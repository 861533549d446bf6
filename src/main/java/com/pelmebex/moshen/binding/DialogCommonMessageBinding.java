/*
 * Abstract data-binding holder for the common message dialog layout, exposing its icon, title and
 * message views as final fields. The one-argument inflate passes the default binding component to
 * the deprecated overload. That overload inflates through ViewDataBinding with no parent and no
 * attachment, and the result is an instance of a concrete subclass.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class DialogCommonMessageBinding extends ViewDataBinding {
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final AppCompatTextView titleText;
    @NonNull
    public final AppCompatTextView messageText;

    protected DialogCommonMessageBinding(Object _bindingComponent, View _root, int _localFieldCount,
        ImageView iconImage, AppCompatTextView titleText, AppCompatTextView messageText) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.messageText = messageText;
    }

    @NonNull
    public static DialogCommonMessageBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
@NonNull
    public static DialogCommonMessageBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object component) {
        // No parent is passed, so the root gets no container layout parameters and the caller must
        // attach it.
        return ViewDataBinding.<DialogCommonMessageBinding>inflateInternal(inflater, R.layout.dialog_common_message, null, false, component);
    }
}
