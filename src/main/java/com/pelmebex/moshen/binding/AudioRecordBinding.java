/*
 * Holds typed references to the views of the activity_audiorecord layout: a frame container, five
 * image buttons, a controls row, a Chronometer timer and two text views. The static inflate
 * methods build the view tree through ViewDataBinding.inflateInternal, which returns a concrete
 * subclass whose constructor call fills these final fields once. Callers then read the fields
 * directly instead of looking views up by id.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class AudioRecordBinding extends ViewDataBinding {

    @NonNull
    public final android.widget.FrameLayout frameContainer;
    @NonNull
    public final ImageView micButton;
    @NonNull
    public final ImageView pauseButton;
    @NonNull
    public final ImageView saveButton;
    @NonNull
    public final ImageView deleteButton;
    @NonNull
    public final ImageView closeButton;
    @NonNull
    public final LinearLayout controlsLayout;
    @NonNull
    public final Chronometer recordTimer;
    @NonNull
    public final TextView statusText;
    @NonNull
    public final TextView hintText;

    /**
     * Takes views that have already been located and stores them. _localFieldCount is passed on to
     * ViewDataBinding, which uses it to size the set of observable fields this binding can track.
     */
    protected AudioRecordBinding(Object _bindingComponent, View _root, int _localFieldCount
        , android.widget.FrameLayout frameContainer
        , ImageView micButton
        , ImageView pauseButton
        , ImageView saveButton
        , ImageView deleteButton
        , ImageView closeButton
        , LinearLayout controlsLayout
        , Chronometer recordTimer
        , TextView statusText
        , TextView hintText
    ) {
        super(_bindingComponent, _root, _localFieldCount);
        this.frameContainer = frameContainer;
        this.micButton = micButton;
        this.pauseButton = pauseButton;
        this.saveButton = saveButton;
        this.deleteButton = deleteButton;
        this.closeButton = closeButton;
        this.controlsLayout = controlsLayout;
        this.recordTimer = recordTimer;
        this.statusText = statusText;
        this.hintText = hintText;
    }

    @NonNull
    public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater) {
        // Uses the app-wide default DataBindingComponent, which is null unless one has been
        // registered through DataBindingUtil.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }
    @Deprecated
    @NonNull
    public static AudioRecordBinding inflate(@NonNull LayoutInflater inflater,
        @Nullable Object _bindingComponent) {
        // Passes a null parent with attach set to false, so the returned root has no parent and
        // the caller must add getRoot() to a container itself.
        return (AudioRecordBinding)ViewDataBinding.inflateInternal(inflater, R.layout.activity_audiorecord,
            null, false, _bindingComponent);
    }
}
