/*
 * Holds a game's configuration as nested immutable data classes: a mode number and, under Ui, one
 * small flag holder per on-screen element. Every parameter has a default, so GameCfg() builds a
 * full configuration with no arguments, and one setting is changed by calling copy on the nested
 * holder and then on each parent. Nothing here reads the flags or checks gameMode.
 */
package com.pelmebex.core.room.game

data class GameCfg(
	val gameMode: Int = 1,
	val ui: Ui = Ui()
) {
	/**
	 * Each property defaults to its own holder built with that holder's defaults, so a bare Ui()
	 * carries every element's settings.
	 */
	data class Ui(
		val cancel_join_btn: CancelJoinBtn = CancelJoinBtn(),
		val cancel_ready_btn: CancelReadyBtn = CancelReadyBtn(),
		val gameSettle: GameSettle = GameSettle(),
		val game_help_btn: GameHelpBtn = GameHelpBtn(),
		val game_setting_btn: GameSettingBtn = GameSettingBtn(),
		val join_btn: JoinBtn = JoinBtn(),
		val level: Level = Level(),
		val lobby_game_setting: LobbyGameSetting = LobbyGameSetting(),
		val lobby_help_btn: LobbyHelpBtn = LobbyHelpBtn(),
		val lobby_player_captain_icon: LobbyPlayerCaptainIcon = LobbyPlayerCaptainIcon(),
		val lobby_player_kickout_icon: LobbyPlayerKickoutIcon = LobbyPlayerKickoutIcon(),
		val lobby_players: LobbyPlayers = LobbyPlayers(),
		val lobby_rule: LobbyRule = LobbyRule(),
		val lobby_setting_btn: LobbySettingBtn = LobbySettingBtn(),
		val ping: Ping = Ping(),
		val ready_btn: ReadyBtn = ReadyBtn(),
		val share_btn: ShareBtn = ShareBtn(),
		val start_btn: StartBtn = StartBtn(),
		val version: Version = Version()
	) {
		/**
		 * Where an element has both flags, custom and hide are independent and unchecked against
		 * each other, so both may be true at once.
		 */
		data class CancelJoinBtn(
			val custom: Boolean = false,
			val hide: Boolean = false
		)

		data class CancelReadyBtn(
			val custom: Boolean = false,
			val hide: Boolean = false
		)

		data class GameSettle(
			val hide: Boolean = false
		)

		data class GameHelpBtn(
			val hide: Boolean = false
		)

		data class GameSettingBtn(
			val hide: Boolean = false
		)

		/**
		 * Unlike every other button holder, custom defaults to true here.
		 */
		data class JoinBtn(
			val custom: Boolean = true,
			val hide: Boolean = false
		)

		/**
		 * One of three elements hidden by default, along with LobbyRule and ShareBtn.
		 */
		data class Level(
			val hide: Boolean = true
		)

		data class LobbyGameSetting(
			val hide: Boolean = false
		)

		data class LobbyHelpBtn(
			val hide: Boolean = false
		)

		data class LobbyPlayerCaptainIcon(
			val hide: Boolean = false
		)

		data class LobbyPlayerKickoutIcon(
			val hide: Boolean = false
		)

		/**
		 * custom defaults to true, as with JoinBtn.
		 */
		data class LobbyPlayers(
			val custom: Boolean = true,
			val hide: Boolean = false
		)

		data class LobbyRule(
			val hide: Boolean = true
		)

		data class LobbySettingBtn(
			val hide: Boolean = false
		)

		data class Ping(
			val hide: Boolean = false
		)

		data class ReadyBtn(
			val custom: Boolean = false,
			val hide: Boolean = false
		)

		data class ShareBtn(
			val custom: Boolean = false,
			val hide: Boolean = true
		)

		data class StartBtn(
			val custom: Boolean = false,
			val hide: Boolean = false
		)

		data class Version(
			val hide: Boolean = false
		)
	}
}
