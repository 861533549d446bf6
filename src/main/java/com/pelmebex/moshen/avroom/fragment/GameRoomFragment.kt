/*
 * Hosts a mini game inside a voice room and keeps the seat strip in step with it. The GameDelegate
 * built in onFindViews receives every lifecycle call, from onStart through onDestroy. It reports
 * game start and end back through the GameStatusListener callbacks. In six-seat rooms, those
 * callbacks and the two toggle views switch the strip between a full GameMicAdapter and a compact
 * MiniGameAdapter. The miniMode flag holds which adapter is bound, and updateView re-applies it on
 * each refresh.
 */
package com.pelmebex.moshen.avroom.fragment

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.databinding.DataBindingUtil
import com.pelmebex.core.home.bean.BannerInfo
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.music.model.PlayerModel
import com.pelmebex.core.pay.event.FirstChargeEvent
import com.pelmebex.core.room.event.FinishAvRoomEvent
import com.pelmebex.moshen.R
import com.pelmebex.moshen.avroom.adapter.GameMicAdapter
import com.pelmebex.moshen.avroom.adapter.MicEventListener
import com.pelmebex.moshen.avroom.adapter.MiniGameAdapter
import com.pelmebex.moshen.avroom.firstcharge.FirstChargePrizeDialog
import com.pelmebex.moshen.avroom.presenter.GameRoomPresenter
import com.pelmebex.moshen.binding.FragmentGameRoomBinding
import com.pelmebex.moshen.game.GameDelegate
import com.pelmebex.moshen.game.GameStatusListener
import com.pelmebex.moshen.room.view.BannerListView
import com.pelmebex.moshen.ui.widget.GiftDialog
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode

/**
 * GameDelegate reports back through onGameStart and onGameEnd because onFindViews registers this
 * fragment with setStatusListener(this).
 */
@PresenterClass(GameRoomPresenter::class)
class GameRoomFragment : BaseRoomFragment<BannerListView, GameRoomPresenter>(), View.OnClickListener, GiftDialog.SendGiftListener,
    BannerListView, MicEventListener, GameStatusListener {
    /**
     * This is lateinit, so onFindViews must assign it before any lifecycle or event method below
     * touches it, or those calls throw UninitializedPropertyAccessException.
     */
    private lateinit var gameDelegate: GameDelegate
    /**
     * This is true only while the compact MiniGameAdapter is bound. showFullMic and showMiniMic
     * check it first, so repeating either call does nothing.
     */
    private var miniMode = false
    private lateinit var gameBinding: FragmentGameRoomBinding

    override fun onStart() {
        super.onStart()
        gameDelegate.startGame()
    }

    override fun onResume() {
        super.onResume()
        gameDelegate.resumeGame()
    }

    override fun onPause() {
        super.onPause()
        gameDelegate.pauseGame()
    }

    override fun onStop() {
        super.onStop()
        gameDelegate.stopGame()
    }

    override fun getRootLayoutId(): Int {
        return R.layout.fragment_game_room
    }

    override fun onFindViews() {
        super.onFindViews()
        // The !! throws if the root view has no data binding attached.
        gameBinding = DataBindingUtil.bind(mView)!!
        gameBinding.setLifecycleOwner(this)
        gameBinding.setClickListener(this)
        gameBinding.setEnabled(false)
        val activity = requireActivity()
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        // The current room may be null here, which passes a null game id. updateView supplies the
        // id again through setGameId on each refresh.
        gameDelegate = GameDelegate(activity, gameBinding.flGameContainer, roomInfo?.mgId)
        gameDelegate.setStatusListener(this)
    }

    override fun onSetListener() {
        super.onSetListener()
        bottomView.setBottomViewListener(RoomBottomActionListener())
    }

    override fun showError(msg: String?) {
        super.showError(msg)
        // An error message reaches the game only while the user's own game is running, and a null
        // message is skipped.
        msg?.let { if (AvRoomDataManager.get().isSelfGamePlaying) gameDelegate.onGameMessage(it) }
    }

    override fun showBanners(dialogInfos: List<BannerInfo>) {
        initRoomAct(gameBinding.activityImg, dialogInfos)
    }

    @SuppressLint("CheckResult")
    override fun initiate() {
        // The full adapter matches the initial miniMode of false.
        gameBinding.microView.bindAdapter(GameMicAdapter(requireContext()))
        super.initiate()
        PlayerModel.get().stop()
        gameBinding.roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        mvpPresenter?.loadRoomBanners()
        gameBinding.tvShowMiniMic.setOnClickListener(this::onMiniMicClick)
        gameBinding.ivShowMic.setOnClickListener(this::onMicClick)
    }

    override fun updateView() {
        super.updateView()
        gameDelegate.setGameId(AvRoomDataManager.get().mCurrentRoomInfo?.mgId)
        val roomInfo = AvRoomDataManager.get().mCurrentRoomInfo
        gameBinding.roomInfo = roomInfo
        // Example: in a six-seat room with miniMode true, the text toggle is hidden and the icon
        // is shown. In any other room, full mode is forced and both toggles are hidden, and
        // INVISIBLE keeps the text toggle's space in the layout.
        val sixMicRoom = isSixMicRoom
        if (sixMicRoom) {
            gameBinding.tvShowMiniMic.visibility = if (miniMode) View.GONE else View.VISIBLE
            gameBinding.ivShowMic.visibility = if (miniMode) View.VISIBLE else View.GONE
        } else {
            showFullMic()
            gameBinding.tvShowMiniMic.visibility = View.INVISIBLE
            gameBinding.ivShowMic.visibility = View.GONE
        }
        // This redraws whichever adapter, full or compact, is currently bound.
        gameBinding.microView.adapter.notifyDataSetChanged()
    }

    private fun onMiniMicClick(view: View) {
        showMiniMic()
    }

    private fun onMicClick(view: View) {
        showFullMic()
    }

    /**
     * The value is read from AvRoomDataManager on every access, so it follows changes in the seat
     * count.
     */
    private val isSixMicRoom: Boolean
        get() = AvRoomDataManager.get().mgMicNum == 6

    private fun showFullMic() {
        if (!miniMode) return
        miniMode = false
        gameBinding.microView.bindAdapter(GameMicAdapter(requireContext()))
        gameBinding.tvShowMiniMic.visibility = View.VISIBLE
        // This clears the background that showMicEntranceDelayed sets in compact mode.
        gameBinding.bottomContainer.background = null
        gameBinding.ivShowMic.visibility = View.GONE
    }

    private fun showMiniMic() {
        if (miniMode) return
        miniMode = true
        val microAdapter = MiniGameAdapter(requireContext())
        // Tapping the compact strip returns it to the full layout.
        microAdapter.setClickListener { showFullMic() }
        gameBinding.microView.bindAdapter(microAdapter)
        gameBinding.tvShowMiniMic.visibility = View.GONE
        val fragment = this
        // The expand icon and its background appear 100 ms after the compact adapter is bound.
        gameBinding.microView.postDelayed({ showMicEntranceDelayed(fragment) }, 100L)
    }

    override fun onGameStart() {
        // Only six-seat rooms collapse the strip when a game starts.
        if (isSixMicRoom) {
            showMiniMic()
        }
    }

    override fun onGameEnd() {
        if (isSixMicRoom) {
            showFullMic()
        }
    }

    override fun onDestroy() {
        // The game is torn down before the base fragment's own destroy logic runs.
        gameDelegate.destroyGame()
        super.onDestroy()
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFinishAvRoomEvent(event: FinishAvRoomEvent) {
        gameDelegate.resetGame()
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onFirstRechargeEvent(event: FirstChargeEvent) {
        // The prize dialog takes its title and reward list from the event.
        FirstChargePrizeDialog(requireContext(), event.chargeProdTitle, event.firstChargeRewardList).showSafely()
    }

    companion object {
        @JvmStatic
        fun newInstance(): GameRoomFragment {
            val fragment = GameRoomFragment()
            fragment.setArguments(Bundle())
            return fragment
        }

        /**
         * This is private to the companion, so it takes the fragment explicitly to reach its
         * lateinit binding.
         */
        private fun showMicEntranceDelayed(fragment: GameRoomFragment) {
            fragment.gameBinding.ivShowMic.visibility = View.VISIBLE
            fragment.gameBinding.bottomContainer.setBackgroundResource(R.drawable.bg_mini_mic_entrance)
        }
    }
}
