/*
 * Embeds a Sud MGP mini-game in a FrameLayout and keeps the local user's cached game status and
 * mic seat in step with it. The constructor requests a game code. On success, initSdk is posted to
 * the main looper, and its success callback calls loadGame, which destroys any previous instance,
 * loads a new one with mgHandler and attaches its view. mgHandler receives game and player events
 * and routes them into updateGameStatus and the status listener. The notify* methods send the
 * local user's state back through notifyStateChange. sudGame stays null until loadGame runs, so
 * the public control methods and every notification do nothing before that.
 */
package com.pelmebex.moshen.game

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewTreeObserver
import android.widget.FrameLayout
import android.text.TextUtils
import android.util.Log
import com.google.gson.Gson
import com.pelmebex.core.auth.AuthModel
import com.pelmebex.core.manager.AvRoomDataManager
import com.pelmebex.core.room.game.GameCfg
import com.pelmebex.core.room.game.GameModel
import com.pelmebex.core.room.model.HomePartyModel
import com.pelmebex.core.user.UserModel
import com.pelmebex.core.utils.LogUtils
import com.pelmebex.core.utils.net.RxHelper
import com.pelmebex.xchat_android_library.callback.ResultCallback
import com.pelmebex.xchat_android_library.utils.ToastUtils
import com.netease.nim.uikit.common.util.sys.ScreenUtil
import org.json.JSONException
import org.json.JSONObject
import tech.sud.mgp.core.ISudFSMMG
import tech.sud.mgp.core.ISudFSMStateHandle
import tech.sud.mgp.core.ISudFSTAPP
import tech.sud.mgp.core.ISudListenerInitSDK
import tech.sud.mgp.core.SudMGP

class GameDelegate(
    val activity: Activity,
    val container: FrameLayout,
    gameId: Long?,
) {

    /**
     * Receives the start and end events raised in onGameState. While it is null, those events are
     * dropped.
     */
    private var statusListener: GameStatusListener? = null

    private val logTag = GameDelegate::class.java.simpleName
    /**
     * Set to 0 when the constructor gets null. setGameId ignores 0 and any id equal to the current
     * one.
     */
    private var gameId: Long = 0
    /**
     * Empty until the first code request succeeds. The expire-code flow replaces it, and setGameId
     * reloads with whatever value is current.
     */
    private var gameCode: String = ""
    /**
     * Read once at construction, so a later room change is not reflected in loadGame calls.
     */
    private val roomUid: String = AvRoomDataManager.get().roomUid.toString()
    private var sudGame: ISudFSTAPP? = null
    private var keyWord: String? = null
    private val language = "zh-CN"
    private val gson = Gson()

    /**
     * Read once at construction. It is compared with the userId of player events, so only the
     * local user's events change state here.
     */
    private val currentUid: String = AuthModel.get().currentUid.toString()

    private val partyModel = HomePartyModel()

    /**
     * Serves only the initial request. On failure it shows the message as a toast, and the SDK is
     * never initialised. On success it stores the code and posts initSdk to the main looper, so
     * initialisation runs on the main thread whatever thread delivered the result.
     */
    private val codeListener = object : GameCodeCallback {
        override fun onError(msg: String?) {
            ToastUtils.show(msg)
        }

        override fun onSuccess(code: String, expireDate: Long) {
            gameCode = code
            val handler = Handler(Looper.getMainLooper())
            handler.post {
                initSdk(
                    context = activity,
                    appId = "YOUR_SUD_APP_ID",
                    appKey = "YOUR_SUD_APP_KEY",
                    isTestEnv = GameEnv.isTestEnv,
                )
            }
        }
    }

    /**
     * mgHandler is declared below this block and is not yet set when the request starts. Because
     * codeListener posts initSdk to the looper, loadGame can only run after construction has
     * finished, even if the code arrives synchronously.
     */
    init {
        this.gameId = gameId ?: 0
        requestGameCode(codeListener)
    }

    /**
     * Passed to SudMGP.loadMG. The SDK calls it with game and player events, and with requests
     * (view info, config, expired code) that are answered through handle.success.
     */
    private val mgHandler = object : ISudFSMMG {
        override fun onExpireCode(handle: ISudFSMStateHandle, dataJson: String) {
            // 游戏码过期：重新获取游戏码，调用 handle.success 通知底层，并通过 ISudFSTAPP.updateCode 更新游戏码
            class ExpireCodeCallback(
                val delegate: GameDelegate,
                val handle: ISudFSMStateHandle,
            ) : GameCodeCallback {
                override fun onError(msg: String?) {

                }

                /**
                 * Writes the new code back to the delegate, so a later loadGame from setGameId
                 * also uses it.
                 */
                override fun onSuccess(code: String, expireDate: Long) {
                    delegate.gameCode = code
                    try {
                        val obj = JSONObject()
                        obj.put("ret_code", 0)
                        obj.put("ret_msg", "success")
                        handle.success(obj.toString())
                    } catch (e: JSONException) {
                        e.printStackTrace()
                    }
                    // Because sudGame is null-checked, only the stored code changes if no game is
                    // loaded.
                    delegate.sudGame?.updateCode(delegate.gameCode, null)
                }

            }

            val delegate = this@GameDelegate
            delegate.requestGameCode(ExpireCodeCallback(delegate, handle))

        }

        override fun onGameLog(log: String?) {
            LogUtils.d(log)
        }

        override fun onGameStarted() {

        }

        override fun onPlayerStateChange(
            handle: ISudFSMStateHandle,
            userId: String,
            state: String,
            dataJson: String,
        ) {
            Log.d(
                logTag,
                "onPlayerStateChange userId:" + userId + "--state:" + state + "--dataJson:" + dataJson
            )
            // Only these four state strings are dispatched, and other states are just logged.
            // Every handler except onCaptainState returns early for users other than currentUid.
            when (state) {
                //收到队长变更通知
                "mg_common_player_captain" -> {
                    onCaptainState(userId, dataJson)
                }
                //收到玩家【准备/取消】通知
                "mg_common_player_ready" -> {
                    onPlayerReady(userId, dataJson)
                }
                //【加入/退出】房间通知
                "mg_common_player_in" -> {
                    onPlayerIn(userId, dataJson)
                }
                //收到玩家游戏【开始/结束】状态通知
                "mg_common_player_playing" -> {
                    onPlayerPlaying(userId, dataJson)
                }
            }
        }

        override fun onGameStateChange(
            handle: ISudFSMStateHandle,
            state: String,
            dataJson: String,
        ) {
            Log.d(logTag, "onGameStateChange state:" + state + "--dataJson:" + dataJson)
            // Game states that are not listed are only logged.
            when (state) {
                "mg_common_game_state" -> {
                    onGameState(dataJson)
                }

                "mg_common_key_word_to_hit" -> {
                    // An empty payload or a null word clears the keyword, so onGameMessage stops
                    // reporting hits. A parse failure leaves the previous keyword in place.
                    if (TextUtils.isEmpty(dataJson)) {
                        setKeyWord(null)
                    } else {
                        //关键字
                        try {
                            val obj = JSONObject(dataJson)
                            if (!obj.isNull("word")) {
                                setKeyWord(obj.getString("word"))
                            } else {
                                setKeyWord(null)
                            }
                        } catch (e: Exception) {
                            e.printStackTrace()
                        }
                    }
                }
                // 游戏房间加入
                "mg_common_self_click_join_btn" -> {
                    try {
                        // seatIndex falls back to -1 when absent, which later makes notifySelfIn
                        // omit the field. Status 1 with isNeedUpMic true lets updateGameStatus put
                        // the user on a free game seat if they hold no mic.
                        val optInt = JSONObject(dataJson).optInt("seatIndex", -1)
                        updateGameStatus(1, true, optInt)
                    } catch (e: Exception) {
                        e.printStackTrace()
                    }
                }

                // 游戏开始
                "mg_common_self_click_start_btn" -> {
                    // The game is told at once that the user is playing. The cached status only
                    // becomes 3 when onPlayerPlaying later reports isPlaying true.
                    notifySelfPlaying(true)
                }
            }
        }

        override fun onGetGameViewInfo(handle: ISudFSMStateHandle, dataJson: String) {
            val width: Int = container.measuredWidth
            val height: Int = container.measuredHeight
            // Before the container has been measured, width or height is 0. The reply is then
            // deferred to the first global layout pass, and the listener removes itself so it
            // answers only once.
            if (width > 0 && height > 0) {
                buildViewInfo(handle, width, height)
            } else {
                container.getViewTreeObserver().addOnGlobalLayoutListener(object :
                        ViewTreeObserver.OnGlobalLayoutListener {
                        override fun onGlobalLayout() {
                            container.viewTreeObserver.removeOnGlobalLayoutListener(this)
                            val w: Int = container.measuredWidth
                            val h: Int = container.measuredHeight
                            buildViewInfo(handle, w, h)
                        }
                    })
            }
        }

        // Replies with the container size in pixels and a game rectangle inset by 200dp at top and
        // bottom and 0 at the sides. For example, on a 1080x2340 container where dip2px(200F)
        // gives 600, the game area spans pixels 600 to 1740 vertically.
        private fun buildViewInfo(handle: ISudFSMStateHandle, width: Int, height: Int) {
            try {
                val obj = JSONObject()
                obj.put("ret_code", 0)
                obj.put("ret_msg", "success")
                val view_size = JSONObject()
                view_size.put("width", width)
                view_size.put("height", height)
                obj.put("view_size", view_size)
                //view_game_rect 为游戏 View 的具体区域
                val view_game_rect = JSONObject()
                view_game_rect.put("left", 0)
                view_game_rect.put("top", ScreenUtil.dip2px(200F))
                view_game_rect.put("right", 0)
                view_game_rect.put("bottom", ScreenUtil.dip2px(200F))
                obj.put("view_game_rect", view_game_rect)
                val jsonStr = obj.toString()
                Log.d(logTag, "notifyGameViewInfo:" + jsonStr)
                handle.success(jsonStr)
            } catch (e: JSONException) {
                e.printStackTrace()
            }
        }

        override fun onGetGameCfg(handle: ISudFSMStateHandle?, dataJson: String?) {
            // handle 可能为空，需要判空处理
            handle?.success(gson.toJson(GameCfg()))
        }

        override fun onGameDestroyed() {

        }

    }

    private fun onGameState(dataJson: String) {
        try {
            val obj = JSONObject(dataJson)
            // A missing gameState key makes getInt throw, and the exception is caught.
            val gameState = obj.getInt("gameState") // 游戏状态 0：结束，2：开始
            // Value 0 calls onGameEnd and 2 calls onGameStart. Any other value does nothing.
            when (gameState) {
                0 -> {
                    statusListener?.onGameEnd()
                }

                2 -> {
                    statusListener?.onGameStart()
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //队长变更
    private fun onCaptainState(userId: String, dataJson: String) {
        try {
            val obj = JSONObject(dataJson)
            val retCode = obj.getInt("retCode") // 0: 成功

            val isCaptain = obj.getBoolean("isCaptain") // 队长身份，true：成为队长，false：取消队长

            if (retCode != 0) {
                return
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //收到玩家【准备/取消】状态通知
    private fun onPlayerReady(userId: String, dataJson: String) {
        if (userId != currentUid) {
            return
        }
        try {
            val obj = JSONObject(dataJson)
            val retCode = obj.getInt("retCode") // 0: 成功
            val isReady = obj.getBoolean("isReady") // true:准备，false:取消
            if (retCode != 0) {
                return
            }
            // Ready maps to status 2 and cancel maps back to 1. A non-zero retCode leaves the
            // status unchanged.
            updateGameStatus(if (isReady) 2 else 1)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //【加入/退出】房间状态通知
    private fun onPlayerIn(userId: String, dataJson: String) {
        if (userId != currentUid) {
            return
        }
        try {
            val obj = JSONObject(dataJson)
            val retCode = obj.getInt("retCode") // 0: 成功
            val isIn = obj.getBoolean("isIn") // true：加入房间，false：退出房间
            if (retCode != 0) {
                return
            }
            if (isIn) {
                //当前玩家【自己】加入房间
                if (obj.has("teamId")) {
                    val teamId = obj.getInt("teamId") //游戏内所分配的队伍id
                }
                // When the local user owns the room, they declare themselves captain to the game
                // right after joining.
                if (AvRoomDataManager.get().isRoomOwner) {
                    notifyCaptain(currentUid)
                }
            } else {
                //退出房间
                var reason = 0
                if (obj.has("reason")) {
                    reason = obj.getInt("reason") // 退出原因，0:主动退出，1:被踢出
                }
                when (reason) {
                    0 -> {
                        updateGameStatus(0)
                    }

                    1 -> {
                        //被踢
                        updateGameStatus(0)
                    }
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    //收到玩家游戏【开始/结束】状态通知
    private fun onPlayerPlaying(userId: String, dataJson: String) {
        if (userId != currentUid) {
            return
        }
        try {
            val obj = JSONObject(dataJson)
            val retCode = obj.getInt("retCode") // 0: 成功
            if (retCode != 0) {
                return
            }
            val isPlaying = obj.getBoolean("isPlaying") // 是否开始
            // Playing maps to 3. Stopping returns to 1, meaning joined but not playing.
            if (isPlaying) {
                updateGameStatus(3)
            } else {
                updateGameStatus(1)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Matching is a plain substring test. With keyword "cat", the message "concatenate" counts as
     * a hit and is reported with the full message text. Nothing happens while no keyword is set.
     */
    fun onGameMessage(msg: String) {
        keyWord?.let {
            if (msg.contains(it)) {
                notifySelfTextHit(it, msg)
            }
        }
    }

    /**
     * Resets the cached status to 0 and pushes it to the mic queue before destroying the game.
     * sudGame keeps its reference afterwards.
     */
    fun destroyGame() {
        updateGameStatus(0)
        sudGame?.destroyMG()
    }

    /**
     * This method and the three below do nothing until loadGame has created sudGame.
     */
    fun pauseGame() {
        sudGame?.pauseMG()
    }

    fun resumeGame() {
        sudGame?.playMG()
    }

    fun startGame() {
        sudGame?.startMG()
    }

    fun stopGame() {
        sudGame?.stopMG()
    }

    fun setStatusListener(listener: GameStatusListener) {
        this.statusListener = listener
    }

    fun setGameId(gameId: Long?) {
        // Ignored for null, 0 or an unchanged id, and also before the first load has set sudGame.
        // Otherwise it resets status and reloads with the current code.
        if (gameId == null || gameId == 0L || gameId == this.gameId || sudGame == null) return
        this.gameId = gameId
        updateGameStatus(0)
        loadGame(activity, currentUid, roomUid, gameCode, this.gameId, language)
    }

    /**
     * Clears the cached status locally without updating the mic queue. It then tells the game the
     * user is neither playing nor in, and notifySelfIn(false) also sends not-ready first.
     */
    fun resetGame() {
        val loginUserInfo = UserModel.get().cacheLoginUserInfo
        loginUserInfo?.gameStatus = 0
        notifySelfPlaying(false)
        notifySelfIn(false)
    }

    /**
     * Status values as used in this class are 0 out, 1 joined, 2 ready and 3 playing. A user
     * already on a mic gets the updated user info pushed to the mic queue. Anyone else proceeds
     * only when isNeedUpMic is set.
     */
    private fun updateGameStatus(status: Int, isNeedUpMic: Boolean = false, seatIndex: Int = -1) {
        val loginUserInfo = UserModel.get().cacheLoginUserInfo
        loginUserInfo?.gameStatus = status
        val micPosition = AvRoomDataManager.get().getMicPosition(currentUid)

        // getMicPosition returns Integer.MIN_VALUE when the user holds no mic.
        if (micPosition != Integer.MIN_VALUE) {
            // The join notice goes out before the mic queue update is sent, not after it
            // completes.
            if (isNeedUpMic) notifySelfIn(true, seatIndex)
            partyModel.updateMyMicQueue(
                micPosition,
                AvRoomDataManager.get().roomId.toString(),
                UserModel.get().cacheLoginUserInfo
            ).subscribe()
        } else {
            if (!isNeedUpMic) return
            val gamePosition = AvRoomDataManager.get().findGamePosition()
            // MIN_VALUE from findGamePosition means no free game seat, so the user is only shown a
            // toast.
            if (gamePosition == Integer.MIN_VALUE) {
                showToast("当前游戏人数已满!")
                return
            }

            //在麦上展示用户游戏中
            val loginUserInfo2 = UserModel.get().cacheLoginUserInfo
            loginUserInfo2?.gameStatus = 1

            partyModel.upMicroPhone(
                gamePosition,
                currentUid,
                AvRoomDataManager.get().roomId.toString(),
                false, object : ResultCallback<String> {
                    override fun onSuccess(t: String?) {
                        // The game hears of the join only after a seat is obtained. On failure the
                        // user sees the toast, and the game is not told.
                        notifySelfIn(true, seatIndex)
                    }

                    override fun onFail(code: Int, msg: String?) {
                        showToast(msg)
                    }

                })
        }
    }

    private fun showToast(s: String?) {
        ToastUtils.show(s)
    }


    @SuppressLint("CheckResult")
    private fun requestGameCode(listener: GameCodeCallback) {
        // bindContext ties the subscription to the activity. Both outcomes go to the given
        // listener, so the same request serves the first load and code expiry.
        GameModel.getGameCode().compose(RxHelper.bindContext(activity))
            .subscribe({ result ->
                listener.onSuccess(result.code, result.expireDate)
            }, { throwable ->
                listener.onError(throwable.message)
            })
    }

    private fun setKeyWord(s: String?) {
        keyWord = s
    }

    private fun attachView(view: View) {
        // Clearing first means that after a reload only the newest game view is shown.
        container.removeAllViews()
        container.addView(view)
    }

    private fun notifySelfPlaying(isPlaying: Boolean) {
        try {
            // 自己是否开始游戏
            val obj = JSONObject()
            obj.put("isPlaying", isPlaying)

            val json = obj.toString()
            sudGame?.notifyStateChange("app_common_self_playing", json, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifySelfReady(isReady: Boolean) {
        try {
            // 自己是否准备游戏
            val obj = JSONObject()
            obj.put("isReady", isReady)

            val json = obj.toString()
            sudGame?.notifyStateChange("app_common_self_ready", json, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifySelfIn(isIn: Boolean, seatIndex: Int = -1) {
        try {
            // 自己是否加入/退出，退出时先取消准备
            if (!isIn) {
                notifySelfReady(false)
            }
            val obj = JSONObject()
            obj.put("isIn", isIn)
            // -1 means no seat was chosen, so seatIndex is left out of the payload.
            if (seatIndex != -1) {
                obj.put("seatIndex", seatIndex)
            }
            // teamId is always sent as 1.
            obj.put("teamId", 1)

            val json = obj.toString()
            sudGame?.notifyStateChange("app_common_self_in", json, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifyCaptain(captainUid: String) {
        try {
            // 当前队长是谁
            val obj = JSONObject()
            obj.put("curCaptainUID", captainUid)

            val json = obj.toString()
            sudGame?.notifyStateChange("app_common_self_captain", json, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun notifySelfTextHit(keyWord: String, text: String) {
        LogUtils.d("notifySelfTextHit")
        try {
            // 是否命中关键字
            val obj = JSONObject()
            obj.put("isHit", true)
            obj.put("keyWord", keyWord)
            obj.put("text", text)

            val json = obj.toString()
            sudGame?.notifyStateChange("app_common_self_text_hit", json, null)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun initSdk(context: Context, appId: String, appKey: String, isTestEnv: Boolean) {
        SudMGP.initSDK(context, appId, appKey, isTestEnv, object : ISudListenerInitSDK {
            // loadGame reads gameCode and gameId at this moment, so it uses the latest values.
            override fun onSuccess() {
                // 初始化游戏SDK成功
                loadGame(activity, currentUid, roomUid, gameCode, gameId, language)
            }

            // Failure only shows a toast with the error code and message. Nothing retries.
            override fun onFailure(errorCode: Int, errMsg: String) {
                showToast("初始化游戏SDK失败:" + errorCode + "--errInfo:" + errMsg)
            }
        })
    }

    private fun loadGame(
        activity: Activity,
        userId: String,
        roomId: String,
        code: String,
        gameId: Long,
        language: String,
    ) {
        // The old instance is destroyed before the new one loads, so only one game runs and only
        // its view is attached.
        val oldSudGame = sudGame
        oldSudGame?.destroyMG()
        val curSudGame = SudMGP.loadMG(
            activity,
            userId,
            roomId,
            code,
            gameId,
            language,
            mgHandler,
        )
        sudGame = curSudGame
        val gameView = curSudGame.gameView
        attachView(gameView)
    }
}
