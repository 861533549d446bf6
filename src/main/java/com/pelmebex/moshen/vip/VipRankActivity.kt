/*
 * Shows a ranking screen with a vertical list of ranked entries, a horizontal banner strip moved
 * by a timer, and a panel for the user's own rank. init builds both list helpers and then observes
 * the view model's loading, rank list, banner list and own-rank LiveData, so each result goes
 * either to a helper's handleResult or to onMyRankChanged. A five-second interval moves the banner
 * only while the activity is resumed and the banner has items. onResume and onPause keep that flag
 * current, and onDestroy disposes the interval.
 */
package com.pelmebex.moshen.vip

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.MotionEvent
import android.view.View
import androidx.activity.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.bean.response.ListResult
import com.pelmebex.core.utils.subAndReplaceDot
import com.pelmebex.core.vip.RankInfo
import com.pelmebex.core.vip.VipBannerInfo
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseViewBindingActivity
import com.pelmebex.moshen.base.TitleBar
import com.pelmebex.moshen.binding.VipRankBinding
import com.pelmebex.moshen.image.RecyclerListHelper
import com.pelmebex.moshen.image.loadAvatar
import com.pelmebex.moshen.image.loadSvgaUrl
import com.netease.nim.uikit.StatusBarUtil
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit

class VipRankActivity : BaseViewBindingActivity<VipRankBinding>() {

    private lateinit var rankRvDelegate: RecyclerListHelper<RankInfo>
    private lateinit var bannerRvDelegate: RecyclerListHelper<VipBannerInfo>
    private val viewModel by viewModels<VipRankViewModel>()
    /**
     * Kept so onDestroy can stop the interval; it stays null until init subscribes.
     */
    private var timerDisposable: Disposable? = null
    /**
     * True only between onResume and onPause, so the banner never scrolls while the screen is in
     * the background.
     */
    private var resumed = false

    companion object Launcher{
        fun start(context: Context) = context.startActivity(Intent(context, VipRankActivity::class.java))
    }


    /**
     * Maps the tick count onto a position with modulo. With 4 items, ticks 0..7 give
     * 0,1,2,3,0,1,2,3. Position 0 jumps there directly rather than smooth-scrolling back across
     * every item. It is only reached after shouldScrollBanner confirms itemCount > 0, so the
     * modulo never divides by zero.
     */
    private fun autoScrollBanner(i: Long) {
        val currentItem = (i % bannerRvDelegate.adapter.itemCount).toInt()
        if (currentItem == 0) {
            binding.rvBanner.scrollToPosition(currentItem)
        }else {
            binding.rvBanner.smoothScrollToPosition(currentItem)
        }
    }

    // Swallows all touches so the banner can only be scrolled by the timer
    private fun consumeTouch(view: View?, event: MotionEvent?) = true

    /**
     * A null value is treated like false, so the dialog is dismissed.
     */
    private fun onLoadingChanged(loading: Boolean?) {
        if (loading == true) {
            dialogManager.showProgressDialog(this)
        } else {
            dialogManager.dismissDialog()
        }
    }

    @SuppressLint("SetTextI18n")
    override fun init() {
        // Calls the override below, which gives a white arrow on a transparent bar rather than the
        // base styling.
        initWhiteTitleBar("")
        bannerRvDelegate = RecyclerListHelper.Builder<VipBannerInfo>()
                .setLayoutManager(LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false))
                .setRecyclerView(binding.rvBanner)
                .setAdapter(VipRankBannerAdapter())
                .build()
        binding.rvBanner.setOnTouchListener(::consumeTouch)

        rankRvDelegate = RecyclerListHelper.Builder<RankInfo>()
                .setLayoutManager(LinearLayoutManager(this))
                .setRecyclerView(binding.rvRank)
                .setAdapter(VipRankAdapter())
                .build()

        // The observers are tied to this activity's lifecycle. The view model starts loading in
        // its own init, so a value may already be waiting, and LiveData delivers it when
        // observation begins.
        viewModel.loadingLiveData.observe(this) { onLoadingChanged(it) }
        viewModel.rankList.observe(this) { onRankListResult(it) }
        viewModel.bannerList.observe(this){ onBannerListResult(it)}
        viewModel.myRank.observe(this){ onMyRankChanged(it)}

        // Starts at 0 with no initial delay and ticks every 5 seconds. The ticks are switched to
        // the main thread before the filter, so shouldScrollBanner and the scroll both touch views
        // on the main thread. The first tick usually finds an empty banner, and the filter drops
        // it.
        timerDisposable = Observable.intervalRange(0, Int.MAX_VALUE.toLong() ,0,5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .filter { shouldScrollBanner() }
            .subscribe(::autoScrollBanner)

        // tvVipInfo is only visible when the user has no non-zero VIP level, as set in
        // onMyRankChanged. Tapping it closes the screen.
        binding.tvVipInfo.setOnClickListener(::onCloseClick)


    }

    private fun onCloseClick(view: View) {
        finish()
    }


    /**
     * If the layout has no title_bar view, the method does nothing and the screen has no styled
     * title bar.
     */
    override fun initWhiteTitleBar(title: String?) {
        mTitleBar = findViewById<View>(R.id.title_bar) as TitleBar?
        if (mTitleBar != null) {
            mTitleBar.setTitle(title)
            mTitleBar.setImmersive(false)
            mTitleBar.setTitleColor(resources.getColor(R.color.white))
            mTitleBar.setLeftImageResource(R.drawable.arrow_left_white)
            mTitleBar.setCommonBackgroundColor(resources.getColor(R.color.transparent))
            mTitleBar.setLeftClickListener(::onTitleLeftClick)
        }
    }

    private fun onTitleLeftClick(view: View) {
        onLeftClickListener()
    }

    private fun onRankListResult(result: ListResult<RankInfo>) {
        rankRvDelegate.handleResult(result)
    }

    private fun onBannerListResult(result: ListResult<VipBannerInfo>){
        bannerRvDelegate.handleResult(result)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposing stops further ticks, so no scroll calls reach the views of a destroyed
        // activity.
        timerDisposable?.dispose()
    }

    override fun onPause() {
        super.onPause()
        resumed = false
    }

    override fun onResume() {
        super.onResume()
        resumed = true
    }

    /**
     * The item count is checked first. autoScrollBanner relies on this check to avoid a zero
     * modulo.
     */
    private fun shouldScrollBanner() = bannerRvDelegate.adapter.itemCount > 0 && resumed

    override fun needSteepStateBar() = true
    override fun setStatusBar() {
        super.setStatusBar()
        // Runs after the base setup so the transparent status bar takes effect last.
        StatusBarUtil.transparencyBar(this)
    }


    /**
     * A null rank leaves the panel as it was. Both nested conditions reduce to "not null and not
     * 0". For example, vipLevel 0 or null shows tvVipInfo and the no-rank label and hides the
     * score. A null score is shown as "0". Ranks 1 to 3 get a medal drawable, and any other
     * non-zero rank is shown as its number.
     */
    private fun onMyRankChanged(rank: RankInfo?) {
        if (rank != null) {
            binding.tvMyNick.text = rank.nick.subAndReplaceDot(8)
            binding.ivMyAvtar.loadAvatar(rank.avatar)
            if ((rank.vipLevel == null || rank.vipLevel != 0) && rank.vipLevel != null) {
                binding.tvVipInfo.visibility = View.GONE
                binding.llMyValue.visibility =View.VISIBLE
                binding.tvMyValue.text = rank.score?.toString().let { if (it.isNullOrEmpty()) "0" else it }
                binding.ivMyVipLogo.loadSvgaUrl(rank.vipLogo)
                if ((rank.rankNo == null || rank.rankNo!= 0) && rank.rankNo != null) {
                    binding.tvNoRank.visibility = View.GONE
                    binding.tvMyRank.visibility =View.VISIBLE
                    when (rank.rankNo) {
                        1 -> binding.tvMyRank.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_vip_ranking_first,
                            0,
                            0,
                            0
                        )
                        2 -> binding.tvMyRank.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_vip_ranking_second,
                            0,
                            0,
                            0
                        )
                        3 -> binding.tvMyRank.setCompoundDrawablesWithIntrinsicBounds(
                            R.drawable.ic_vip_ranking_third,
                            0,
                            0,
                            0
                        )
                        else -> binding.tvMyRank.text = rank.rankNo?.toString()
                    }
                } else {
                    binding.tvNoRank.visibility = View.VISIBLE
                    binding.tvMyRank.visibility =View.GONE
                }
            }else {
                binding.tvVipInfo.visibility = View.VISIBLE
                binding.llMyValue.visibility =View.GONE
                binding.tvNoRank.visibility = View.VISIBLE
                binding.tvMyRank.visibility =View.GONE
            }
        }
    }



}
