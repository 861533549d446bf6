/*
 * Declares the view references and four bindable variables for the layout_skill_audio layout: a
 * click listener, a start time, a title and a duration. Their setters are abstract and are left to
 * a concrete subclass that does the binding. The protected constructor stores views the subclass
 * has already located in public final fields. The getters return whatever the protected fields
 * currently hold. The static inflate methods inflate the layout with no parent and return the
 * binding typed as this class.
 */
package com.pelmebex.moshen.binding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.pelmebex.moshen.R;

public abstract class SkillAudioBinding extends ViewDataBinding {

  /**
   * These fields are written by the subclass setters and read back by the getters below; any of
   * them may be null.
   */
  @Bindable
  protected android.view.View.OnClickListener mClickListener;

  /**
   * Integer rather than int, so start time and duration can be left unset as null.
   */
  @Bindable
  protected java.lang.Integer mStartTime;

  @Bindable
  protected java.lang.String mTitle;

  @Bindable
  protected java.lang.Integer mDuration;

  @NonNull
  public final androidx.constraintlayout.widget.Barrier barrier;

  @NonNull
  public final android.widget.Button startButton;

  @NonNull
  public final android.widget.Button stopButton;

  @NonNull
  public final android.widget.Button cancelButton;

  @NonNull
  public final android.widget.ImageView recordIcon;

  @NonNull
  public final com.pelmebex.moshen.skill.widget.TimerRecorderView timerRecorder;

  @NonNull
  public final android.widget.TextView hintText;

  @NonNull
  public final android.widget.TextView timeText;

  @NonNull
  public final android.widget.TextView statusText;

  protected SkillAudioBinding(Object _bindingComponent, View _root, int _localFieldCount,
      androidx.constraintlayout.widget.Barrier barrier, android.widget.Button startButton,
      android.widget.Button stopButton, android.widget.Button cancelButton,
      android.widget.ImageView recordIcon, com.pelmebex.moshen.skill.widget.TimerRecorderView timerRecorder,
      android.widget.TextView hintText, android.widget.TextView timeText,
      android.widget.TextView statusText) {
    // The superclass records the component, root view and local field count before any view field
    // is assigned.
    super(_bindingComponent, _root, _localFieldCount);
    this.barrier = barrier;
    this.startButton = startButton;
    this.stopButton = stopButton;
    this.cancelButton = cancelButton;
    this.recordIcon = recordIcon;
    this.timerRecorder = timerRecorder;
    this.hintText = hintText;
    this.timeText = timeText;
    this.statusText = statusText;
  }

  /**
   * Each abstract setter accepts null; how the value reaches the views is decided by the
   * implementation.
   */
  public abstract void setClickListener(@Nullable android.view.View.OnClickListener oClickListener);

  public abstract void setStartTime(@Nullable java.lang.Integer oStartTime);

  public abstract void setTitle(@Nullable java.lang.String oTitle);

  public abstract void setDuration(@Nullable java.lang.Integer oDuration);

  @Nullable
  public android.view.View.OnClickListener getClickListener() {
    // Returns the field directly, without triggering or waiting for a rebind.
    return mClickListener;
  }

  @Nullable
  public java.lang.Integer getStartTime() {
    return mStartTime;
  }

  @Nullable
  public java.lang.String getTitle() {
    return mTitle;
  }

  @Nullable
  public java.lang.Integer getDuration() {
    return mDuration;
  }

  @Deprecated
  @NonNull
  public static SkillAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and attachToParent false, so the caller adds the returned root to a
    // container; inflateInternal casts the binding found for the layout to this type.
    return ViewDataBinding.<SkillAudioBinding>inflateInternal(inflater, R.layout.layout_skill_audio, null, false, component);
  }

  @NonNull
  public static SkillAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // Falls back to the default component registered through DataBindingUtil, which may be null.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }
}
