/*
 * Shows the CP task screen for the signed-in user. init registers observers on CpViewModel,
 * requests the task data, builds a two-tab indicator linked to a pager, and then appends the
 * introduction blocks. Task data goes from cpTaskProcess through cpTaskLiveData into updateCpInfo,
 * which fills in the avatars, the level text, and a progress bar with a label that follows the
 * bar's filled end. Tabs and pager stay in step in both directions: ViewPagerHelper follows
 * swipes, and onTabSelected follows tab clicks.
 */
package com.pelmebex.moshen.relation.cp.activity

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.activity.viewModels
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.relation.cp.CpTaskEntity
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingActivity
import com.pelmebex.moshen.binding.CpTaskActivityBinding
import com.pelmebex.moshen.image.ImageLoader
import com.pelmebex.moshen.relation.cp.adapter.CpTaskIndicatorAdapter
import com.pelmebex.moshen.relation.cp.adapter.CpTaskIndicatorAdapter.OnTabClickListener
import com.pelmebex.moshen.relation.cp.adapter.CpTaskPagerAdapter
import com.pelmebex.moshen.relation.cp.fragment.CpTaskFragment
import com.pelmebex.moshen.relation.cp.viewmodel.CpViewModel
import com.pelmebex.moshen.relation.cp.widget.CpTaskDescriptionView
import com.pelmebex.moshen.text.format.visibleOrGone
import com.pelmebex.moshen.ui.widget.PageChangeListener
import com.pelmebex.moshen.ui.widget.magicindicator.ViewPagerHelper
import com.pelmebex.moshen.ui.widget.magicindicator.buildins.commonnavigator.CommonNavigator
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil
import com.netease.nim.uikit.common.util.sys.ScreenUtil

@LayoutId(R.layout.activity_cp_task)
class CpTaskActivity : BaseBindingActivity<CpTaskActivityBinding>(), OnTabClickListener {
    private val viewModel: CpViewModel by viewModels()
    /**
     * Built once, on first use in initNavigator. Page order must match the tab titles there, so
     * position 0 is the first title.
     */
    private val pagerAdapter by lazy {
        val fragments = arrayListOf(
                CpTaskFragment.newInstance(1),
                CpTaskFragment.newInstance(2)
        )
        CpTaskPagerAdapter(supportFragmentManager, fragments)
    }

    override fun init() {
        initTitleBar("关系任务")
        with(viewModel) {
            // When true, the progress dialog is shown; when false, whatever dialog dialogManager
            // holds is dismissed.
            loadingLiveData.observe(this@CpTaskActivity) {
                if (it) {
                    dialogManager.showProgressDialog(this@CpTaskActivity)
                } else {
                    dialogManager.dismissDialog()
                }
            }
            cpTaskLiveData.observe(this@CpTaskActivity) { updateCpInfo(it) }
            // The observers are registered first, and then the request is made with the signed-in
            // user's uid.
            cpTaskProcess(AuthModel.get().currentUid)
        }
        initNavigator()
        addTaskIntroduceViews()
    }

    override fun setStatusBar() {
        super.setStatusBar()
        StatusBarUtil.transparencyBar(this)
        StatusBarUtil.StatusBarLightMode(this)
    }

    override fun needSteepStateBar(): Boolean = true

    private fun updateCpInfo(cpEntity: CpTaskEntity) {
        ImageLoader.loadCover(mBinding.avatarImage, cpEntity.cpAvatar)
        ImageLoader.loadCover(mBinding.avatarSecond, cpEntity.avatar)
        mBinding.timeText.text = String.format(resources.getString(R.string.cp_level, cpEntity.cpLevel.toString()))
        // Fill percentage, truncated to an int. For example, 30 of 120 gives 25.
        val progress = (cpEntity.cpSecretVal.toFloat() / cpEntity.cpNextLevelSecretVal * 100).toInt()
        mBinding.loadingBar.progress = progress
        mBinding.descText.text = "${cpEntity.cpSecretVal}/${cpEntity.cpNextLevelSecretVal}"
        // Measuring with zero (unspecified) specs gives the label's natural width before layout,
        // which the offset below needs.
        mBinding.descText.measure(0, 0)

        val margin: Int = ScreenUtil.dip2px(5f)
        val offsetStartX: Int = ScreenUtil.dip2px(5f)
        // Places the label so its right edge sits one margin before the filled end. At density 2,
        // a 400px bar at 25% with a 60px label gives 100 − 10 − 60 = 30.
        val boardWidth = (progress * 1f / 100 * mBinding.loadingBar.width).toInt()
                .minus(margin)
                .minus(mBinding.descText.measuredWidth)
        // If the fill is too short to hold the label, the result is negative and the label is
        // pinned at a small fixed offset from the start instead.
        val startX = if ((boardWidth >= 0)) boardWidth else offsetStartX
        mBinding.descText.translationX = startX.toFloat()
        mBinding.backgroundImage.visibility = visibleOrGone(cpEntity.isDamp)
    }

    private fun initNavigator() {
        val list = listOf(
                "每日甜蜜",
                "海誓山盟"
        )
        val commonNavigator = CommonNavigator(this)
        commonNavigator.isAdjustMode = true
        val adapter = CpTaskIndicatorAdapter(list)
        // Tab clicks come back through onTabSelected.
        adapter.setOnTabClickListener(this)
        commonNavigator.adapter = adapter
        mBinding.magicIndicator.navigator = commonNavigator
        mBinding.viewPager.adapter = pagerAdapter
        // Requests a new layout after every page change so the pager is measured again with the
        // selected page.
        mBinding.viewPager.addOnPageChangeListener(object : PageChangeListener() {
            override fun onPageSelected(position: Int) {
                mBinding.viewPager.requestLayout()
            }
        })
        // Keeps the indicator's selection in step with pager swipes.
        ViewPagerHelper.bind(mBinding.magicIndicator, mBinding.viewPager)
    }

    override fun onTabSelected(position: Int) {
        mBinding.viewPager.currentItem = position
    }

    private fun addTaskIntroduceViews() {
        val titles = resources.getStringArray(R.array.cp_task_title)
        val contents = resources.getStringArray(R.array.cp_task_content)
        val daily_title = resources.getStringArray(R.array.cp_task_intimacy_title)
        val daily_content = resources.getStringArray(R.array.cp_task_intimacy_content)
        val week_title = resources.getStringArray(R.array.cp_task_privilege_title)
        val week_content = resources.getStringArray(R.array.cp_task_privilege_content)
        // contents must have at least as many entries as titles, or the indexing throws.
        for (index in titles.indices) {
            // Inflated without a parent, so the container supplies default layout params when the
            // block is added.
            val introduceView = layoutInflater.inflate(R.layout.layout_cp_task_introduce, null, false)
            introduceView.findViewById<TextView>(R.id.tv_cp_level_title).text = titles[index]
            introduceView.findViewById<TextView>(R.id.tv_cp_level_content).text = contents[index]
            val taskView = introduceView.findViewById<CpTaskDescriptionView>(R.id.taskView)
            // Only the third and fourth blocks get a task table, built from the intimacy and
            // privilege arrays. The other blocks leave taskView as the layout defines it.
            if (index == 2) {
                taskView.setTaskData(
                    "CP等级",
                    "亲密值",
                    CpTaskDescriptionView.TaskEntity.createList(daily_title, daily_content)
                )
                taskView.visibility = View.VISIBLE
            } else if (index == 3) {
                taskView.setTaskData(
                    "CP等级",
                    "等级特权",
                    CpTaskDescriptionView.TaskEntity.createList(week_title, week_content)
                )
                taskView.visibility = View.VISIBLE
            }
            mBinding.listContainer.addView(introduceView)
        }
    }

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, CpTaskActivity::class.java))
        }
    }
}
