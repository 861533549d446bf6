/*
 * Lists a user's skill records and, when the page type is 0, lets the owner add and edit them.
 * init reads the page type and user id, registers with EventBus, builds the list with an add
 * header for page type 0, and loads the records through SkillModel. Adding runs from the header or
 * empty tile, to a fetch of addable skill types, to AddSkillDialog, to AddSkillActivity with the
 * chosen card id; tapping a record opens EditSkillActivity. Any SkillEvent reloads the list.
 * onDestroy unregisters and clears the SkillPropertyStore cache that AddSkillActivity fills.
 */
package com.pelmebex.moshen.skill.activity

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.skill.entity.SkillRecordEntity
import com.pelmebex.core.skill.entity.SkillTypeEntity
import com.pelmebex.core.skill.event.SkillEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.base.BaseBindingActivity
import com.pelmebex.moshen.binding.ActivitySkillHomeBinding
import com.pelmebex.moshen.pager.EmptyViewHelper
import com.pelmebex.moshen.skill.adapter.MineSkillCardAdapter
import com.pelmebex.moshen.skill.decoration.SpacingDecoration
import com.pelmebex.moshen.skill.dialog.AddSkillDialog
import com.pelmebex.moshen.skill.property.SkillModel
import com.pelmebex.moshen.skill.property.SkillPropertyStore
import com.pelmebex.moshen.ui.widget.magicindicator.util.DensityUtil
import com.pelmebex.xchat_android_library.annotation.LayoutId
import com.netease.nim.uikit.StatusBarUtil
import io.reactivex.disposables.Disposable
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/** 技能卡首页 */
@LayoutId(R.layout.activity_skill_home)
class SkillHomeActivity : BaseBindingActivity<ActivitySkillHomeBinding>() {

    companion object Launcher { fun start(context: Context, pageType: Int, userId: Long) {
            val intent = Intent(context, SkillHomeActivity::class.java)
            intent.putExtra("page_type", pageType)
            intent.putExtra("user_id", userId)
            context.startActivity(intent)
        } }

    /** 界面类型，0 时可添加和编辑技能卡 */
    private var pageType = 0
    /** 用户id */
    private var userId = 0L
    /** 适配器 */
    private lateinit var adapter: MineSkillCardAdapter

    override fun init() {
        initTitleBar("技能卡")
        pageType = intent.getIntExtra("page_type", 0)
        userId = intent.getLongExtra("user_id", 0)
        // Matched by the unregister in onDestroy. Until then, each SkillEvent posted reloads the
        // list on the main thread.
        EventBus.getDefault().register(this)
        mBinding.recyclerView.layoutManager = LinearLayoutManager(this)
        adapter = MineSkillCardAdapter(pageType == 0, this)
        mBinding.recyclerView.adapter = adapter
        mBinding.recyclerView.addItemDecoration(SpacingDecoration(this, 6, 16))
        adapter.setOnItemClickListener { adapter, view, position -> onItemClick(adapter, view, position)}
        if (pageType == 0) { adapter.addHeaderView(createHeaderView()) }
        // The refresh gesture is switched off right after this. If it is enabled, refreshing
        // reloads the same user's records.
        mBinding.refreshLayout.setOnRefreshListener { onRefresh() }
        mBinding.refreshLayout.isEnabled = false
        loadSkills(userId)
    }

    /** 加载技能数据
     * @param userId 用户id
     */
    @SuppressLint("CheckResult")
    private fun loadSkills(userId: Long) { SkillModel.getInstance().getUserSkillRecords(userId)
            .compose(bindToLifecycle())
            .doOnSubscribe { showLoading(it) }
            .subscribe({ onSkillsLoaded(it) }, { onSkillsError(it) })
    }

    private fun showLoading(disposable: Disposable) { dialogManager.showProgressDialog(this) }

    private fun onSkillsLoaded(list: List<SkillRecordEntity>) {
        if (mBinding.refreshLayout.isRefreshing) { mBinding.refreshLayout.isRefreshing = false }
        // For page type 0 this lets the header stay visible along with the empty view. For an
        // empty list the flag is reset to false, so BaseQuickAdapter shows only the empty view,
        // which for page type 0 is the add tile taking the header's place.
        if (pageType == 0) { adapter.setHeaderAndEmpty(true) }
        adapter.setNewData(list)
        if (list.isEmpty()) { adapter.setHeaderAndEmpty(false)
            adapter.emptyView = createListEmptyView()
        }
        // Dismissed here and in onSkillsError, closing the progress dialog opened on subscribe.
        dialogManager.dismissDialog()
    }

    /** 技能加载异常
     * @param e 异常对象
     */
    private fun onSkillsError(e: Throwable) { e.printStackTrace()
        toast(e.message)
        mBinding.refreshLayout.isRefreshing = false
        // A failed load looks like an empty list: the header is hidden and the empty view shown,
        // which for page type 0 still offers adding.
        adapter.setHeaderAndEmpty(false)
        adapter.emptyView = createListEmptyView()
        dialogManager.dismissDialog()
    }

    @SuppressLint("CheckResult")
    private fun showAddableSkillDialog() {
        // Skill types are fetched again on every tap, and a failure only shows a toast.
        SkillModel.getInstance().getSkillTypes().compose(bindToLifecycle()).subscribe(
                { onAddableSkillsLoaded(it) }, { onAddableSkillsError(it) })
    }

    private fun onAddableSkillsLoaded(list: List<SkillTypeEntity>) {
        AddSkillDialog(context, list) { onAddableSkillSelected(it) }.show()
    }

    private fun onAddableSkillsError(e: Throwable) { toast(e.message) }

    /**
     * The card id travels as AddSkillActivity's "item" extra, which that screen loads only when it
     * is positive.
     */
    private fun onAddableSkillSelected(skill: SkillTypeEntity) { AddSkillActivity.start(this, skill.cardId) }

    /** 创建列表空白视图 */
    private fun createListEmptyView(): View { if (pageType == 1) {
            val view = EmptyViewHelper.createEmptyView(this, "暂未添加技能卡")
            return view
        } else { val layout = FrameLayout(this)
            val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            layout.layoutParams = params
            layout.background = this.resources.getDrawable(R.drawable.bg_skill_add);
            val imageView = ImageView(this)
            val width = DensityUtil.dpToPx(this, 50.0)
            val height = DensityUtil.dpToPx(this, 50.0)
            val layoutParams = FrameLayout.LayoutParams(width, height)
            layoutParams.gravity = Gravity.CENTER
            layout.addView(imageView, layoutParams)
            layout.setOnClickListener { onAddCardClick(it) }
            return layout
        }
    }

    /** 点击添加技能卡
     * @param v 点击视图
     */
    private fun onAddCardClick(v: View) { showAddableSkillDialog() }

    /** 创建列表头部视图 */
    private fun createHeaderView(): View { val height = DensityUtil.dpToPx(this, 64.0)
        val view = View(this)
        val params = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height)
        view.layoutParams = params
        view.setBackgroundResource(R.drawable.ic_skill_add_header)
        view.setOnClickListener { onHeaderClick(it) }
        return view
    }

    /** 点击列表头部
     * @param v 点击视图
     */
    private fun onHeaderClick(v: View) { showAddableSkillDialog() }

    /** 点击列表项
     * @param adapter 适配器
     * @param view 点击视图
     * @param position 项位置
     */
    private fun onItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only page type 0 opens the editor. Type 3 records, the audio cards in AddSkillActivity's
        // terms, are not opened at all.
        if (pageType != 0) { return }
        val entity = this.adapter.getItem(position) as SkillRecordEntity?
        if (entity == null) { return }
        if (entity.type == 3) { return }
        val item = this.adapter.getItem(position) as SkillRecordEntity?
        if (item != null) { EditSkillActivity.start(this, item.id) }
    }

    /** 列表刷新 */
    private fun onRefresh() { loadSkills(userId) }

    /**
     * The list is reloaded for every SkillEvent; the event's content is not read.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onDataChangedEvent(event: SkillEvent) { loadSkills(userId) }

    override fun setStatusBar() { super.setStatusBar();StatusBarUtil.transparencyBar(this);StatusBarUtil.StatusBarLightMode(this) }

    override fun needSteepStateBar(): Boolean { return true }

    override fun onDestroy() { EventBus.getDefault().unregister(this)
        // Entities cached by AddSkillActivity are dropped when this screen goes away, so a later
        // visit fetches card properties afresh.
        SkillPropertyStore.getInstance().clear()
        super.onDestroy()
    }

}
