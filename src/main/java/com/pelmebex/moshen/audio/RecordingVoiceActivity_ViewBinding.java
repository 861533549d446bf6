/*
 * Finds the eight views of the recording screen by id in the given root and stores each in the
 * matching field of the activity. Each lookup is required and typed, so a missing id or a wrong
 * view class fails while the constructor runs. unbind drops the activity reference and then nulls
 * all eight fields. A second unbind throws, because target is already null.
 */
package com.pelmebex.moshen.audio;

import android.view.View;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.audio.widget.RingProgressView;
import com.pelmebex.moshen.audio.widget.VoiceCardRecyclerView;
import com.pelmebex.moshen.audio.widget.VoiceWave;

public class RecordingVoiceActivity_ViewBinding implements Unbinder {
    private RecordingVoiceActivity target;

    @UiThread
    public RecordingVoiceActivity_ViewBinding(RecordingVoiceActivity activity, View view) {
        this.target = activity;
        // Each lookup names its field in the message so a failure points at the field that could
        // not be bound.
        activity.recyclerViewCard = Utils.findRequiredViewAsType(view, R.id.recycler_view_card, "field 'recyclerViewCard'", VoiceCardRecyclerView.class);
        activity.tvRecordHint = Utils.findRequiredViewAsType(view, R.id.tv_record_hint, "field 'tvRecordHint'", TextView.class);
        activity.tvRecordChronometer = Utils.findRequiredViewAsType(view, R.id.tv_record_chronometer, "field 'tvRecordChronometer'", Chronometer.class);
        activity.tvRecordLeftIcon = Utils.findRequiredViewAsType(view, R.id.tv_record_left_icon, "field 'tvRecordLeftIcon'", TextView.class);
        activity.viewProgress = Utils.findRequiredViewAsType(view, R.id.view_progress, "field 'viewProgress'", RingProgressView.class);
        activity.ivRecordCenterIcon = Utils.findRequiredViewAsType(view, R.id.iv_record_center_icon, "field 'ivRecordCenterIcon'", ImageView.class);
        activity.tvRecordRightIcon = Utils.findRequiredViewAsType(view, R.id.tv_record_right_icon, "field 'tvRecordRightIcon'", TextView.class);
        activity.voiceWave = Utils.findRequiredViewAsType(view, R.id.voice_wave, "field 'voiceWave'", VoiceWave.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        RecordingVoiceActivity activity = this.target;
        if (activity == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        // target is cleared before the fields so any later unbind call hits the exception.
        this.target = null;
        activity.recyclerViewCard = null;
        activity.tvRecordHint = null;
        activity.tvRecordChronometer = null;
        activity.tvRecordLeftIcon = null;
        activity.viewProgress = null;
        activity.ivRecordCenterIcon = null;
        activity.tvRecordRightIcon = null;
        activity.voiceWave = null;
    }
}
