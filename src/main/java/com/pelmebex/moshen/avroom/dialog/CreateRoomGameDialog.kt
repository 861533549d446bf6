/*
 * Lets the user choose between a party room and a game room, and for a game room pick one game
 * from a horizontal list loaded by GameModel.getGameList. selectedPosition is the shared state.
 * The item click handler sets it and flags the adapter item. updateConfirmState reads it, together
 * with the two radio buttons, to enable the create button. onConfirmClick uses it to pick the game
 * whose mgId goes to RoomEntryHelper. The width and gravity overrides are backed by plain fields,
 * and gravity starts at Gravity.BOTTOM.
 */
package com.pelmebex.moshen.avroom.dialog

import android.annotation.SuppressLint
import android.view.Gravity
import android.view.View
import android.widget.CompoundButton
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.pelmebex.core.room.bean.RoomInfo
import com.pelmebex.core.room.game.GameInfo
import com.pelmebex.core.room.game.GameModel
import com.pelmebex.core.utils.toast
import com.pelmebex.moshen.avroom.adapter.CreateRoomGameAdapter
import com.pelmebex.moshen.base.BaseActivity
import com.pelmebex.moshen.base.BaseDialog
import com.pelmebex.moshen.binding.CreateRoomBinding
import com.pelmebex.moshen.home.helper.RoomEntryHelper
import com.pelmebex.moshen.image.RecyclerListHelper

class CreateRoomGameDialog : BaseDialog<CreateRoomBinding>() {

    private lateinit var rvDelegate: RecyclerListHelper<GameInfo>

    private val gameAdapter: CreateRoomGameAdapter = CreateRoomGameAdapter()

    /**
     * Index into gameAdapter.data of the chosen game; -1 means no game is chosen yet.
     */
    private var selectedPosition = -1

    private var dialogWidth = -1

    private var dialogGravity = Gravity.BOTTOM

    @SuppressLint("CheckResult")
    override fun init() {
        binding.rvGame.itemAnimator = null
        rvDelegate = RecyclerListHelper.Builder<GameInfo>()
            .setAdapter(gameAdapter)
            .setRecyclerView(binding.rvGame)
            .setLayoutManager(LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false))
            .build()
        gameAdapter.setOnItemClickListener(this::onGameItemClick)
        binding.rbGameRoom.setOnCheckedChangeListener(this::onGameChecked)
        binding.rbPartyRoom.setOnCheckedChangeListener(this::onAlternativeChecked)
        binding.tvCreate.setOnClickListener(this::onConfirmClick)
        binding.ivClose.setOnClickListener(this::onCancelClick)
        GameModel.getGameList()
            .compose(bindToLifecycle())
            .subscribe({ onGamesLoaded(it) }, { onGamesError(it) })
    }

    private fun onConfirmClick(view: View) {
        // The dialog is dismissed before any branch runs, so it closes even when only the
        // missing-game toast is shown. The party check comes first, so it wins whenever that
        // button is checked.
        dismissAllowingStateLoss()
        if (binding.rbPartyRoom.isChecked) {
            RoomEntryHelper.joinVoiceRoom(requireActivity() as BaseActivity)
        } else if (selectedPosition != -1) {
            // The game room type is passed to checkCertificationAndJoin as given, along with the chosen game's
            // mgId.
            RoomEntryHelper.checkCertificationAndJoin(requireActivity() as BaseActivity, RoomInfo.ROOMTYPE_GAME, gameAdapter.data[selectedPosition].mgId.toLong())
        } else {
            "请选择一个游戏!".toast()
        }
    }

    private fun onCancelClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onGamesLoaded(games: List<GameInfo>) {
        rvDelegate.setData(games)
    }

    private fun updateConfirmState() {
        // Example: with the game room checked and no game tapped, this gives false. After a tap
        // sets selectedPosition to 2, it gives true. With the party room checked, it gives true
        // regardless of selection.
        binding.tvCreate.isEnabled = binding.rbPartyRoom.isChecked || (binding.rbGameRoom.isChecked && selectedPosition != -1)
    }

    private fun onGamesError(it: Throwable) {
        rvDelegate.handleError(true)
    }

    private fun onGameItemClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
        // Only the previous row and the new row are flagged and notified, so just those two items
        // rebind. getOrNull skips a position that no longer exists in the data.
        if (selectedPosition != -1) {
            gameAdapter.data.getOrNull(selectedPosition)?.isSelect = false
            gameAdapter.notifyItemChanged(selectedPosition)
        }
        selectedPosition = position
        gameAdapter.data.getOrNull(selectedPosition)?.isSelect = true
        gameAdapter.notifyItemChanged(selectedPosition)
        updateConfirmState()
    }

    /**
     * Runs on both checking and unchecking, so the button state follows every change; the list is
     * shown only when the button becomes checked.
     */
    private fun onGameChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateConfirmState()
        if (isChecked) {
            binding.rvGame.isVisible = true
        }
    }

    private fun onAlternativeChecked(buttonView: CompoundButton, isChecked: Boolean) {
        updateConfirmState()
        if (isChecked) {
            // isInvisible hides the list but keeps its space in the layout.
            binding.rvGame.isInvisible = true
        }
    }

    override var width: Int
        get() = dialogWidth
        set(width) {
            dialogWidth = width
        }

    override var gravity: Int
        get() = dialogGravity
        set(gravity) {
            dialogGravity = gravity
        }

}
