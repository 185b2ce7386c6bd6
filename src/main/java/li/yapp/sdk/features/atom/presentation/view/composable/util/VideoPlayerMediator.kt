/*
 * Coordinates playback of several Media3 players that share one Block, starting, pausing and
 * advancing them according to videoPlayType. Callers register each player with addPlayer under an
 * ordering index and unregister it with removePlayer. Changes to playWhenReady, added and removed
 * players, and the ended-state listener in sequential mode all lead into updatePlayback. Players
 * are held through soft references and pruned once collected. Positions of players removed while
 * in state 3 are kept per index, and preparePlayer restores one the next time a player with that
 * index is prepared.
 */
package li.yapp.sdk.features.atom.presentation.view.composable.util

import androidx.media3.common.MediaMetadata
import androidx.media3.common.Metadata
import androidx.media3.common.PlaybackException
import androidx.media3.common.PlaybackParameters
import androidx.media3.common.Player
import androidx.media3.common.DeviceInfo
import androidx.media3.common.Timeline
import androidx.media3.common.VideoSize
import androidx.media3.common.text.CueGroup
import java.lang.ref.SoftReference
import java.util.WeakHashMap
import li.yapp.sdk.core.presentation.extension.DoOnPlaybackStateReadyDisposable
import li.yapp.sdk.core.presentation.extension.doOnPlaybackStateReady
import li.yapp.sdk.features.atom.domain.entity.appearance.VideoAItemAppearance
import li.yapp.sdk.features.atom.domain.entity.block.Block

/**
 * 動画の再生状態などを配下のブロックで共有するためのクラス
 */
internal class VideoPlayerMediator {

    /**
     * Pairs a player with its ordering index. The player is held softly, so player can turn null
     * after collection, and updatePlayback prunes such entries.
     */
    private class PlayerEntry(
        val index: Int,
        player: Player,
    ) {
        private val playerRef = SoftReference(player)
        val player: Player? get() = playerRef.get()
    }

    /**
     * Only a real change triggers updatePlayback, so assigning the same value again does not
     * re-prepare any player.
     */
    var playWhenReady: Boolean = false
        set(value) {
            if (field != value) {
                field = value
                updatePlayback(value)
            }
        }

    /**
     * Read by updatePlayback and preparePlayer on each call, but addPlayer checks it only when a
     * player is added to decide on the ended listener. Changing it later does not attach or detach
     * listeners for players already registered.
     */
    var videoPlayType: VideoAItemAppearance.VideoPlayType = VideoAItemAppearance.VideoPlayType.PLAY_ONE_ONCE

    /**
     * Kept sorted by index after each addPlayer, so list order is the play order that
     * selectCurrentPlayer and the sequential mode rely on.
     */
    private val players = ArrayList<PlayerEntry>()

    /**
     * 取り除かれたプレイヤーの再生位置をインデックスごとに保存する
     */
    private val savedPositions = HashMap<Int, Long>()

    /**
     * 再生位置を復元するためのリスナー登録状況をプレイヤーごとに保持する
     */
    private val readyDisposables = WeakHashMap<Player, DoOnPlaybackStateReadyDisposable>()

    /**
     * Player chosen to play in the one-at-a-time modes; empty until one is selected, and cleared
     * when that player is removed.
     */
    private var currentPlayer = SoftReference<Player>(null)

    /**
     * リピート設定を反映し、保存されている再生位置があれば復元して再生を開始する
     */
    private fun preparePlayer(player: Player) {
        player.setRepeatMode(
            when (videoPlayType) {
                // REPEAT_MODE_OFF
                VideoAItemAppearance.VideoPlayType.PLAY_ONE_ONCE, VideoAItemAppearance.VideoPlayType.PLAY_ONE_SEQUENTIAL, VideoAItemAppearance.VideoPlayType.PLAY_ALL_ONCE -> 0
                // REPEAT_MODE_ONE
                VideoAItemAppearance.VideoPlayType.PLAY_ONE_REPEAT, VideoAItemAppearance.VideoPlayType.PLAY_ALL_REPEAT -> 1
            }
        )

        // 1: STATE_IDLE, 4: STATE_ENDED
        if (player.playbackState == 1) {
            // An idle player must be prepared before it can play, and an ended one is rewound to
            // its default position so it can start again.
            player.prepare()
        } else if (player.playbackState == 4) {
            player.seekToDefaultPosition()
        }

        // -9223372036854775807L: C.TIME_UNSET
        val index = players.firstOrNull { it.player == player } ?.index
        val startPosition = if (index != null) {
            savedPositions.remove(index) ?: -9223372036854775807L
        } else {
            -9223372036854775807L
        }
        // Any pending restore for this player is disposed first, so at most one deferred seek is
        // active per player.
        readyDisposables.remove(player) ?.dispose()
        if (startPosition != -9223372036854775807L) {
            // The seek waits until the player is ready. For example, a player removed at 12000 ms
            // under index 2, then a player added again under index 2, seeks to 12000 and only then
            // starts playing.
            readyDisposables[player] = player.doOnPlaybackStateReady {
                player.seekTo(startPosition)
                player.setPlayWhenReady(true)
            }
        } else {
            player.setPlayWhenReady(true)
        }
    }

    /**
     * Only the first live player in index order can become current, and only when predicate
     * accepts it; every other player is paused. If predicate rejects the first one, none is
     * started and currentPlayer keeps its previous value.
     */
    private fun selectCurrentPlayer(predicate: (Player) -> Boolean) {
        val mediatorPlayers = players.mapNotNull { it.player }
        mediatorPlayers.forEachIndexed { index, player ->
            if (index == 0 && predicate(player)) {
                preparePlayer(player)
                currentPlayer = SoftReference(player)
            } else {
                player.setPlayWhenReady(false)
            }
        }
    }

    /**
     * The same player instance added twice is replaced rather than duplicated, so re-adding it
     * just updates its index.
     */
    fun addPlayer(index: Int, player: Player) {
        if (videoPlayType == VideoAItemAppearance.VideoPlayType.PLAY_ONE_SEQUENTIAL) {
            // The ended-state listener is attached only in PLAY_ONE_SEQUENTIAL mode, where it
            // moves playback to the next player.
            player.addListener(listener)
        }
        players.removeIf { it.player === player }
        players.add(PlayerEntry(index, player))

        if (players.size > 1) {
            players.sortBy { it.index }
        }

        // 再生中のプレイヤーは無視
        val currentPlayer = currentPlayer.get()
        // While the current player is in state 3, adding another player leaves playback untouched.
        // Otherwise playback is re-evaluated with the stored playWhenReady.
        if (currentPlayer != null && currentPlayer.playbackState == 3) {
            // 処理なし
        } else {
            updatePlayback(playWhenReady)
        }
    }

    /**
     * Drops entries whose players were collected, then applies the flag to the remaining players
     * according to videoPlayType.
     */
    private fun updatePlayback(playWhenReady: Boolean) {
        players.removeIf {
            it.player == null
        }

        if (playWhenReady) {
            when (videoPlayType) {
                // A current player in state 3 is just re-prepared. Otherwise the first player is
                // selected unless it is the previous current player and has ended, so a finished
                // video is not started again.
                VideoAItemAppearance.VideoPlayType.PLAY_ONE_ONCE -> {
                    val player = currentPlayer.get()
                    if (player != null && player.playbackState == 3) {
                        preparePlayer(player)
                    } else {
                        selectCurrentPlayer {
                            it != player || it.playbackState != 4
                        }
                    }
                }

                // Always re-prepares the current player, which preparePlayer has set to repeat
                // mode one. Without a current player, the first one is selected.
                VideoAItemAppearance.VideoPlayType.PLAY_ONE_REPEAT -> {
                    val currentPlayer = currentPlayer.get()
                    if (currentPlayer != null) {
                        preparePlayer(currentPlayer)
                    } else {
                        selectCurrentPlayer { true }
                    }
                }

                // Starts every player that has not ended, so each video in the block plays at the
                // same time, once.
                VideoAItemAppearance.VideoPlayType.PLAY_ALL_ONCE -> {
                    players.mapNotNull { it.player }.filter { it.playbackState != 4 }.forEach { player ->
                        preparePlayer(player)
                    }
                }

                // Every player is prepared, and ended ones are rewound first, so all videos play
                // together and loop.
                VideoAItemAppearance.VideoPlayType.PLAY_ALL_REPEAT -> {
                    players.mapNotNull { it.player }.forEach { player ->
                        preparePlayer(player)
                    }
                }

                VideoAItemAppearance.VideoPlayType.PLAY_ONE_SEQUENTIAL -> {
                    val player = currentPlayer.get()
                    if (player != null) {
                        // The listener runs this right after the current player ends. With players
                        // at indices 0, 1 and 2 and index 1 ending, index 2 becomes current and
                        // index 1 is paused. If the last player ends, nothing follows it.
                        if (player.playbackState == 4) {
                            // 終了直後にリスナーが呼び出される
                            val index = players.indexOfFirst { it.player == player }
                            val nextPlayer = players.getOrNull(index + 1) ?.player
                            if (nextPlayer != null) {
                                player.setPlayWhenReady(false)
                                currentPlayer = SoftReference(nextPlayer)
                                preparePlayer(nextPlayer)
                            }
                        } else {
                            preparePlayer(player)
                        }
                    } else {
                        selectCurrentPlayer { true }
                    }
                }
            }
        } else {
            // 動画を一時停止
            players.forEach {
                // Pausing leaves currentPlayer unchanged, so the same player is picked up when
                // playWhenReady turns true again.
                it.player ?.setPlayWhenReady(false)
            }
        }
    }

    /**
     * Players that are not registered are ignored. The position is saved only when the player is
     * in state 3, keyed by its entry index for a later preparePlayer.
     */
    fun removePlayer(player: Player) {
        val entry = players.firstOrNull { it.player == player } ?: return
        readyDisposables.remove(player) ?.dispose()
        if (player.playbackState == 3) {
            savedPositions[entry.index] = player.getCurrentPosition()
        }
        player.setPlayWhenReady(false)
        player.removeListener(listener)
        players.remove(entry)
        // If the removed player was current, the selection is cleared and playback re-evaluated so
        // another player can take over.
        if (currentPlayer.get() == player) {
            currentPlayer.clear()
            updatePlayback(playWhenReady)
        }
    }

    /**
     * Shared by every player added in sequential mode. Only the change to state 4 (ended) is acted
     * on; all other callbacks do nothing.
     */
    private val listener = object: Player.Listener {
        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState != 4) {
                return
            }

            updatePlayback(playWhenReady)
        }
        override fun onPlayerError(error: PlaybackException) {
        }
        override fun onEvents(player: Player, events: Player.Events) {
        }
        override fun onTimelineChanged(timeline: Timeline, reason: Int) {
        }
        override fun onMediaMetadataChanged(mediaMetadata: MediaMetadata) {
        }
        override fun onIsLoadingChanged(isLoading: Boolean) {
        }
        override fun onAvailableCommandsChanged(availableCommands: Player.Commands) {
        }
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
        }
        override fun onIsPlayingChanged(isPlaying: Boolean) {
        }
        override fun onRepeatModeChanged(repeatMode: Int) {
        }
        override fun onShuffleModeEnabledChanged(shuffleModeEnabled: Boolean) {
        }
        override fun onPlayerErrorChanged(error: PlaybackException?) {
        }
        override fun onPositionDiscontinuity(
            oldPosition: Player.PositionInfo,
            newPosition: Player.PositionInfo,
            reason: Int,
        ) {
        }
        override fun onPlaybackParametersChanged(playbackParameters: PlaybackParameters) {
        }
        override fun onVolumeChanged(volume: Float) {
        }
        override fun onVideoSizeChanged(videoSize: VideoSize) {
        }
        override fun onSurfaceSizeChanged(width: Int, height: Int) {
        }
        override fun onRenderedFirstFrame() {
        }
        override fun onCues(cueGroup: CueGroup) {
        }
        override fun onMetadata(metadata: Metadata) {
        }
        override fun onDeviceInfoChanged(deviceInfo: DeviceInfo) {
        }
        override fun onDeviceVolumeChanged(volume: Int, muted: Boolean) {
        }
    }

    companion object {
        private val instancesByBlock = WeakHashMap<Block, VideoPlayerMediator>()
        /**
         * Returns one mediator per Block key, creating it on the first request. The WeakHashMap
         * lets an entry go once its block key is no longer strongly reachable.
         */
        fun instanceForBlock(block: Block): VideoPlayerMediator {
            val instance = instancesByBlock[block] ?: VideoPlayerMediator().also {
                instancesByBlock[block] = it
            }
            return instance
        }
    }
}
