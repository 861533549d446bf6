package com.pelmebex.moshen.ui.im.recent

import android.annotation.SuppressLint
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelmebex.core.initial.InitialModel
import com.pelmebex.core.praise.event.PraiseEvent
import com.pelmebex.core.statistic.StatisticManager
import com.pelmebex.core.user.AttentionModel
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.user.event.LoadLoginUserInfoEvent
import com.pelmebex.core.utils.SharedPreferenceUtils
import com.pelmebex.core.utils.net.io2main
import com.pelmebex.core.utils.toast as toastString
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.activity.AVRoomActivity
import com.pelmebex.moshen.base.BaseViewBindingFragment
import com.pelmebex.moshen.binding.FragmentRecentListBinding
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog
import com.pelmebex.moshen.home.activity.RelationListActivity
import com.pelmebex.moshen.home.stub.EmptyHolder
import com.pelmebex.moshen.room_chat.activity.RoomNewbieActivity
import com.pelmebex.moshen.ui.im.avtivity.NimP2PMessageActivity
import com.pelmebex.moshen.ui.im.recent.adapter.AttentionInRoomAdapter
import com.pelmebex.xchat_android_library.utils.FastClickUtils
import com.netease.nim.uikit.business.recent.RecentContactsCallback
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.msg.MsgService
import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum
import com.netease.nimlib.sdk.msg.model.RecentContact
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

class RecentFragment : BaseViewBindingFragment<FragmentRecentListBinding>() {

    private var lastNewbieClickTime = 0L
    private var officialMsgUids: List<String>? = null
    private lateinit var recentContactsFragment : RecentContactsFragment
    private lateinit var mAttentionInRoomAdapter : AttentionInRoomAdapter
    private val newbieClickedKey = "share_pref_is_newbie_clicked"

    @SuppressLint("CheckResult")
    override fun init() {
        EventBus.getDefault().register(this)
        recentContactsFragment = RecentContactsFragment.newInstance(false)
        childFragmentManager.beginTransaction()
                .replace(R.id.recent_container, recentContactsFragment)
                .commitAllowingStateLoss()
        recentContactsFragment.setCallback(object : RecentContactsCallback {
            override fun onRecentContactsLoaded() {
            }

            override fun onUnreadCountChange(unreadCount: Int) {
            }

            override fun onItemClick(recent: RecentContact) {
                if (FastClickUtils.isFastClick(800L)) {
                    return
                }
                if (recent.getSessionType() === SessionTypeEnum.P2P) {
                    NimP2PMessageActivity.start(mContext, recent.getContactId())
                }
            }
        })
        loadFansList()
        InitialModel.get().getInitInfo()
                .io2main()
                .subscribe({
                    officialMsgUids = it.getOfficialMsgUids()
                }, {
                    it.printStackTrace()
                })
        mAttentionInRoomAdapter = AttentionInRoomAdapter()
        binding.rvAttentionOnline.adapter = mAttentionInRoomAdapter
        binding.rvAttentionOnline.layoutManager = LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false)
        mAttentionInRoomAdapter.setOnItemClickListener { adapter, view, position ->
            val attentionInfo = mAttentionInRoomAdapter.getItem(position)
            if (attentionInfo != null) {
                val roomUid = attentionInfo.roomUid
                if (!roomUid.isNullOrEmpty()) {
                    mContext?.let {
                        AVRoomActivity.startRoomWithSource(it,
                                attentionInfo.roomUid.toLong(), 2, attentionInfo.nick, attentionInfo.uid.toString())
                    }
                }
            }
        }
        val isNewbieClicked = SharedPreferenceUtils.get(newbieClickedKey, false) as Boolean
        binding.tvRedPointFindNew.visibility = if (isNewbieClicked) View.GONE else View.VISIBLE
        loadUserInfo()
    }

    @SuppressLint("CheckResult")
    private fun loadFansList() {
        AttentionModel.get().getMsgFansList().compose(bindToLifecycle())
                .subscribe { list, _ ->
                    if (list != null && !list.isEmpty()) {
                        binding.flAttentionOnline.visibility = View.VISIBLE
                        mAttentionInRoomAdapter.setNewData(list)
                    } else {
                        binding.flAttentionOnline.visibility = View.GONE
                    }
                }
    }


    @SuppressLint("CheckResult")
    private fun loadUserInfo() {
        UserModel.get().currentUserInfo
                .subscribe { t ->
                    if (t != null){
                        t.userLevelVo?.let {
                            binding.llFindNew.visibility = if (it.charmLevelSeq >= InitialModel.get().getFindNewbieCharmLevel())
                                View.VISIBLE
                            else View.GONE
                        }
                    }
                }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        EventBus.getDefault().unregister(this)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginEvent(event: LoadLoginUserInfoEvent?) {
        loadUserInfo()
        loadFansList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onLoginUserInfoUpdateEvent(event: LoadLoginUserInfoEvent?) {
        recentContactsFragment.refreshMessages(true)
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onPraise(event: PraiseEvent) {
        loadFansList()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onServiceUnreadChangedEvent(event: UnreadChangedEvent) {
        when (event.type) {
            0 -> {
                binding.tvRedPointCommunique.visibility = if (event.count > 0) View.VISIBLE else View.INVISIBLE
                binding.tvRedPointCommunique.setText(event.count.toString())
            }
            1 -> {
                binding.tvRedPointNotice.visibility = if (event.count > 0) View.VISIBLE else View.INVISIBLE
                binding.tvRedPointNotice.setText(event.count.toString())
            }
            2 -> {
                binding.tvRedPointTips.visibility = if (event.count > 0) View.VISIBLE else View.INVISIBLE
            }
        }
    }

    override fun onSetListener() {
        binding.llFindNew.setOnClickListener {
            val curr = System.currentTimeMillis()
            if (curr - lastNewbieClickTime < 1000) {
                return@setOnClickListener
            }
            lastNewbieClickTime = curr
            SharedPreferenceUtils.put(newbieClickedKey, true)
            binding.tvRedPointFindNew.visibility = View.GONE
            RoomNewbieActivity.start(activity, false)
            StatisticManager.Instance().onEvent("room_message_findnew", "消息页_发现萌新")
        }

        binding.ivContactTrash.setOnClickListener {
            if (NIMClient.getService(MsgService::class.java).getTotalUnreadCount() > 0) {
                dialogManager.showOkCancelDialog(getString(R.string.tips_clear_unread_count),
                        getString(R.string.tips_ok_label_clear), getString(R.string.text_canle),
                        object : ConfirmDialog.OnOkListener {
                            override fun onOk() {
                                EventBus.getDefault().post(EmptyHolder())
                            }
                        })
            } else {
                toast("暂无未读消息需要清理")
            }
        }

        binding.ivRelation.setOnClickListener {
            RelationListActivity.start(mContext)
        }

        binding.tvCommunique.setOnClickListener {
            val uid = officialMsgUids?.getOrNull(0)
            if (uid != null) {
                NimP2PMessageActivity.start(mContext, uid)
            } else {
                toastString("数据初始化中,请稍后~")
            }
        }

        binding.tvNotice.setOnClickListener {
            val uid = officialMsgUids?.getOrNull(1)
            if (uid != null) {
                NimP2PMessageActivity.start(mContext, uid)
            } else {
                toastString("数据初始化中,请稍后~")
            }
        }

        binding.tvTips.setOnClickListener {
            val uid = officialMsgUids?.getOrNull(2)
            if (uid != null) {
                NimP2PMessageActivity.start(mContext, uid)
            } else {
                toastString("数据初始化中,请稍后~")
            }
        }
    }
}
