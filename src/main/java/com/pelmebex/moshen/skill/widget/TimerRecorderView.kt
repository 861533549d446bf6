/*
 * Records a voice clip with the NIM AudioRecorder and draws the elapsed time as an arc over the
 * image. A click starts recording while recordState is 0 and stops it while it is 1. recordState
 * becomes 1 only in onRecordStart, which also starts a linear animator over recordDuration
 * seconds; the animator drives the arc and reports the seconds left. Success, failure, cancel, max
 * time and stopRecording each reset the state and cancel the animator. The recorder is built on
 * the first start and destroyed on detach.
 */
package com.pelmebex.moshen.skill.widget

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import androidx.appcompat.widget.AppCompatImageView
import com.pelmebex.moshen.R
import com.netease.nim.uikit.impl.NimUIKitImpl
import com.netease.nimlib.sdk.media.record.AudioRecorder
import com.netease.nimlib.sdk.media.record.IAudioRecordCallback
import com.netease.nimlib.sdk.media.record.RecordType
import java.io.File

class TimerRecorderView : AppCompatImageView, IAudioRecordCallback {
    /**
     * Length in seconds. It sets the animator duration on each start, but it reaches the
     * recorder's max time only when the recorder is created.
     */
    internal var recordDuration = 15

    private var strokeWidth: Int = 0
    private var padding: Int = 0
    private var progressColor = 0

    private val progressPaintLazy: Paint by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG)
    }

    private var audioRecorder: AudioRecorder? = null
    private var progressAnimator: ValueAnimator? = null
    private var progress: Float = 0f

    private var recordState = 0 // 0:结束 1:开始

    var recordListener: RecordListener? = null

    interface RecordListener {
        fun onRecordCancel()
        fun onRecordFail()
        fun onRecordStart(file: File?, type: RecordType?)
        fun onProgress(progress: Int)
        fun onRecordSuccess(file: File)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /**
     * Only this constructor reads the styled attributes and sets the click listener. The
     * three-argument one leaves stroke, padding and color at 0.
     */
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0) {
        val attribute = context.obtainStyledAttributes(attrs, R.styleable.TimerRecorderView)

        strokeWidth = attribute.getDimension(2, 0f).toInt()
        padding = attribute.getDimension(0, 0f).toInt()
        progressColor = attribute.getColor(1, 0)

        progressPaint.apply {
            this.style = Paint.Style.STROKE
            strokeWidth = this@TimerRecorderView.strokeWidth.toFloat()
            color = this@TimerRecorderView.progressColor
        }

        attribute.recycle()
        setOnClickListener {
            when (recordState) {
                0 -> startRecording()
                1 -> stopRecording(false)
            }
        }
    }

    private fun cancelAnimator() {
        progressAnimator?.apply {
            removeAllUpdateListeners()
            // Listeners are removed before end(), so jumping to the final value neither redraws
            // nor reports progress.
            if (isRunning) end()
        }
        progressAnimator = null
    }

    private fun startProgressAnimator() {
        // Only animatedFraction is read, so progress runs from 0 to 1. With recordDuration 15,
        // halfway gives 0.5 and onProgress(7), because 7.5 is truncated.
        progressAnimator = ValueAnimator.ofFloat(0f, 360f).apply {
            duration = (recordDuration * 1000).toLong()
            addUpdateListener {
                progress = it.animatedFraction
                recordListener?.onProgress((recordDuration * (1 - progress)).toInt())
                invalidate()
            }
            interpolator = LinearInterpolator()
            start()
        }
    }

    private val progressPaint: Paint
        get() = progressPaintLazy

    /**
     * 开始录音
     */
    private fun startRecording() {
        // recordDuration is written into the shared UIKit options and passed on as the new
        // recorder's max time.
        if (audioRecorder == null) {
            val uiKitOptions = NimUIKitImpl.getOptions()
            uiKitOptions.audioRecordMaxTime = recordDuration
            audioRecorder = AudioRecorder(context, uiKitOptions.audioRecordType,
                                          uiKitOptions.audioRecordMaxTime,
                                          this@TimerRecorderView)
        }
        setImageResource(R.drawable.ic_skill_audio_recording)
        audioRecorder!!.startRecord()
    }

    fun stopRecording(completed: Boolean) {
        recordState = 0
        audioRecorder?.completeRecord(completed)
        setImageResource(R.drawable.ic_skill_audio_ready)
        cancelAnimator()
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        cancelAnimator()
        // Frees the recorder when the view leaves the window. The reference is cleared, so a later
        // start builds a new recorder.
        audioRecorder?.destroyAudioRecorder()
        audioRecorder = null
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (recordState == 1) {
            val rectF: RectF = RectF()
            // A progress of 0.25 gives a 90° sweep, drawn clockwise from the top inside the bounds
            // inset by padding.
            val sweepAngle = progress * 360
            rectF.left = padding.toFloat()
            rectF.top = padding.toFloat()
            rectF.right = measuredWidth.toFloat() - padding
            rectF.bottom = measuredHeight.toFloat() - padding
            canvas.drawArc(rectF, -90f, sweepAngle, false, progressPaint)
        }
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        // The spec sizes are used as given; an AT_MOST spec therefore takes the whole parent
        // limit.
        val widthSize = MeasureSpec.getSize(widthMeasureSpec)
        val heightSize = MeasureSpec.getSize(heightMeasureSpec)
        setMeasuredDimension(widthSize, heightSize)
    }

    override fun onRecordReady() { }

    override fun onRecordStart(file: File?, recordType: RecordType?) {
        recordState = 1
        startProgressAnimator()
        recordListener?.onRecordStart(file, recordType)
    }

    override fun onRecordSuccess(file: File, audioLength: Long, recordType: RecordType?) {
        recordState = 0
        cancelAnimator()
        recordListener?.onRecordSuccess(file)
    }

    override fun onRecordFail() {
        recordState = 0
        recordListener?.onRecordFail()
        cancelAnimator()
    }

    override fun onRecordCancel() {
        recordState = 0
        recordListener?.onRecordCancel()
        cancelAnimator()
    }

    override fun onRecordReachedMaxTime(maxTime: Int) {
        recordState = 0
        cancelAnimator()
        // State and animator are reset first, then the end at maxTime is handed back to the
        // recorder.
        audioRecorder?.handleEndRecord(true, maxTime)
    }
}
