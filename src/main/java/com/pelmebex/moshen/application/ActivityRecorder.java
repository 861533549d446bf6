/*
 * Process-wide singleton that tracks which activity is in the foreground. Only the resume and
 * pause callbacks do any work; every other lifecycle callback is a no-op. Callers read the
 * reference through getResumedActivityRef and must null-check both the reference and what it
 * points to.
 */
package com.pelmebex.moshen.application;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.ref.WeakReference;

/**
 * Keeps a weak reference to the activity in front: set when an activity resumes, cleared when
 * that activity pauses. Registered once by the application.
 */
public class ActivityRecorder implements Application.ActivityLifecycleCallbacks {
    /**
     * Null before any activity has resumed and after the recorded activity pauses. Being weak, it
     * can also point to nothing once the activity is collected.
     */
    @Nullable
    private WeakReference<Activity> resumedActivityRef;

    private ActivityRecorder() {
    }

    public static ActivityRecorder getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * The holder class is initialized on the first getInstance call, so the single instance is
     * created lazily, and the JVM's class initialization makes that creation happen once.
     */
    private static final class Holder {
        private static final ActivityRecorder INSTANCE = new ActivityRecorder();
    }

    @Nullable
    public WeakReference<Activity> getResumedActivityRef() {
        return resumedActivityRef;
    }

    @Override
    public void onActivityResumed(@NonNull Activity activity) {
        resumedActivityRef = new WeakReference<>(activity);
    }

    @Override
    public void onActivityPaused(@NonNull Activity activity) {
        // Clears only if the pausing activity is the recorded one. For example, if activity B has
        // already resumed when A's pause arrives, B stays recorded.
        if (resumedActivityRef != null && resumedActivityRef.get() == activity) {
            resumedActivityRef = null;
        }
    }

    @Override
    public void onActivityCreated(@NonNull Activity activity, @Nullable Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(@NonNull Activity activity) {
    }

    @Override
    public void onActivityStopped(@NonNull Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(@NonNull Activity activity, @NonNull Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(@NonNull Activity activity) {
    }
}
