/*
 * Dialog that shows the anchor's grade progress. It asks MeViewModel to load grade info and
 * redraws whenever anchorGrade emits a non-null value. Each redraw sets the title image, the
 * current and next grade labels, progress bars and gap text for diamonds and reply rate, and
 * restarts a once-per-second countdown. The countdown shares the disposable field with
 * onDestroyView. It is disposed before each restart and when the view is destroyed. When it
 * reaches zero, it closes the dialog.
 */
package com.pelmebex.moshen.home.dialog

import android.annotation.SuppressLint
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.bean.AnchorGradeInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.AnchorGradeDialogBinding
import com.pelmebex.moshen.home.MeViewModel
import com.pelmebex.moshen.home.widget.RoundedBgSpan
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import com.netease.nim.uikit.common.util.sys.TimeUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * 主播评级弹窗
 */
class AnchorGradeDialog : BaseDialog<AnchorGradeDialogBinding>() {
    companion object {
        fun newInstance(): AnchorGradeDialog {
            // Every call logs the entry-click event, even before the dialog is shown.
            StatisticManager.Instance().onEvent("grade_profit_pop_click", "主播评级入口点击")
            return AnchorGradeDialog()
        }
    }

    /**
     * Holds the running countdown subscription, so only one timer writes to tvRemainingTime at a
     * time.
     */
    private var disposable: Disposable? = null

    override var width: Int = ViewGroup.LayoutParams.MATCH_PARENT
    override var height: Int = ViewGroup.LayoutParams.WRAP_CONTENT


    private val viewModel: MeViewModel by viewModels()

    /**
     * Grades are ordered from lowest to highest. The next grade is the one after the current
     * grade's index.
     */
    private val grades = arrayOf("D", "C", "B", "A", "S")
    private val gradeIcons = mapOf(
        "S" to R.drawable.anchor_grade_ic_level_s,
        "A" to R.drawable.anchor_grade_ic_level_a,
        "B" to R.drawable.anchor_grade_ic_level_b,
        "C" to R.drawable.anchor_grade_ic_level_c,
        "D" to R.drawable.anchor_grade_ic_level_d
    )

    override fun init() {

        viewModel.loadAnchorGradeInfo(true)
        // The dialog itself is the lifecycle owner. Null emissions are ignored, so the previous UI
        // stays in place.
        viewModel.anchorGrade.observe(this) {
            it?.let { info -> updateUi(info) }
        }
    }


    @SuppressLint("CheckResult", "SetTextI18n")
    private fun updateUi(anchorGradeInfo: AnchorGradeInfo) {

        //任务完成文本图
        var allCompleted =
            anchorGradeInfo.currentReply >= anchorGradeInfo.targetReply && anchorGradeInfo.currentDiamond >= anchorGradeInfo.targetDiamond
        binding.ivTitle.setImageResource(if (allCompleted) R.drawable.anchor_grade_bg_complete_text else R.drawable.anchor_grade_bg_task_text)

        //当前等级图
        gradeIcons[anchorGradeInfo.grade.uppercase(Locale.getDefault())]?.let {
            binding.ivCurrLevel.setImageResource(it)
        }

        // For "B", the index is 2, so the next grade is "A". For "S", index 5 is out of range, so
        // the next label gets null. A grade not in the array gives -1 + 1 = 0, so the next grade
        // is "D".
        val nextGrade = grades.getOrNull(grades.indexOf(anchorGradeInfo.grade) + 1)

        binding.tvDiamondCurrLevel.text = anchorGradeInfo.grade
        binding.tvDiamondNextLevel.text = nextGrade
        binding.tvReplayCurrLevel.text = anchorGradeInfo.grade
        binding.tvReplayNextLevel.text = nextGrade

        // 钻石达标
        binding.tvDiamondTargetNum.text = anchorGradeInfo.currentDiamond.toString()
        binding.pbDiamond.max = anchorGradeInfo.targetDiamond
        binding.pbDiamond.setProgress(anchorGradeInfo.currentDiamond)
        // For example, a target of 1000 and a current of 750 gives a gap of 250. A gap of zero or
        // less shows the finished text.
        var diamondGap = anchorGradeInfo.targetDiamond - anchorGradeInfo.currentDiamond
        binding.tvDiamondGap.text =
            if (diamondGap > 0) "还差" + diamondGap + "钻可完成" else "已完成"

        // 回复率达标
        binding.tvReplayTargetNum.text = (anchorGradeInfo.currentReply * 100).toInt().toString()+"%"
        binding.pbReplay.setMax((anchorGradeInfo.targetReply * 100).toInt())
        binding.pbReplay.setProgress((anchorGradeInfo.currentReply * 100).toInt())
        // With a target of 0.9 and a current of 0.853, the difference times 100 is about 4.7,
        // which truncates to 4.
        var replyGap = ((anchorGradeInfo.targetReply - anchorGradeInfo.currentReply) * 100).toInt()
        binding.tvReplayGap.text = if (replyGap > 0) "还差" + replyGap + "%可完成" else "已完成"

        //剩余时间
        disposable?.dispose()
        // Emits 0, 1, 2… once a second, with the first value at once. Each value is the number of
        // seconds since this redraw. The values are observed on the main thread because they touch
        // views.
        disposable = Observable.intervalRange(0, Int.MAX_VALUE.toLong(), 0, 1, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {

                val spannableString = SpannableStringBuilder(
                    TimeUtil.getElapseTimeForAnchorGrade(
                        anchorGradeInfo.nextRemaining - it.toInt()
                    )
                )
                for (i in 0 until spannableString.length) {
                    // Every character gets its own rounded background span except indexes 2, 5, 8
                    // and so on. For an eight-character string, indexes 0, 1, 3, 4, 6 and 7 are
                    // boxed, and 2 and 5 stay plain.
                    if (i % 3 != 2) {
                        val span = RoundedBgSpan(
                            Color.parseColor("#E8EAF3"),
                            Color.parseColor("#161958"),
                            ScreenUtil.dip2px(4f)
                        )
                        spannableString.setSpan(
                            span,
                            i,
                            i + 1,
                            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
                        )
                    }
                }

                binding.tvRemainingTime.text = spannableString

                // Once the remaining time reaches zero or less, the timer stops.
                // dismissAllowingStateLoss then closes the dialog without throwing if the
                // fragment's state is already saved.
                if (anchorGradeInfo.nextRemaining - it.toInt() <= 0) {
                    disposable?.dispose()
                    dismissAllowingStateLoss()
                }
            }

    }

    /**
     * Disposing here stops ticks from writing to the binding after the view is gone. The close
     * event is logged on every view teardown, however the dialog was dismissed.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        disposable?.dispose()
        StatisticManager.Instance().onEvent("grade_profit_close_click", "主播评级弹窗关闭点击")
    }

}
