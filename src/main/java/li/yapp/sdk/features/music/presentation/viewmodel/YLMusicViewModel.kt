/*
 * reloadData loads the album and queues its tracks as one playlist, and the controls then act on
 * that playlist by index. cells and the player's items are kept in the same order, so a player
 * item index maps straight to a cell. After every player event and every selection,
 * updatePlayState recomputes the playState of currentCell only; when the selection moves, the
 * previous cell is set to Stop. Two coroutines run on viewModelScope: one pushes the position
 * every half second while playing, and one repeats seeks during a long press.
 */
package li.yapp.sdk.features.music.presentation.viewmodel

import android.app.Application
import android.content.Intent
import android.view.View
import androidx.annotation.OptIn
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.common.util.UnstableApi
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import li.yapp.sdk.features.music.YLMusicService
import li.yapp.sdk.features.music.domain.model.YLMusicCell
import li.yapp.sdk.features.music.domain.model.YLMusicData
import li.yapp.sdk.features.music.domain.usecase.YLMusicUseCase

/**
 * Loads the album and drives the music service's player: selection, play/pause, previous/next,
 * long-press seeking, seek bar and speed. Player changes come back through [callBack].
 */
@OptIn(UnstableApi::class)
@HiltViewModel
class YLMusicViewModel @Inject constructor(
    application: Application,
    private val useCase: YLMusicUseCase,
) : AndroidViewModel(application) {

    companion object {
        private const val PROGRESS_INTERVAL = 500L
        /**
         * A long press seeks 5000 ms every 200 ms, which is 25 seconds of track for each second
         * held.
         */
        private const val LONG_PRESS_SEEK_INTERVAL = 200L
        private const val LONG_PRESS_SEEK_STEP = 5000L
        /** Within this time from a track's start, "previous" goes to the previous track. */
        private const val PREVIOUS_THRESHOLD = 3000L
    }

    /**
     * The screen implements this. onStopAnimation receives the index of a track that is no longer
     * playing, or -1 if that track is not in the list.
     */
    interface CallBack {
        fun setCurrentCells(oldIndex: Int, currentCell: YLMusicCell)
        fun setNextCell(oldIndex: Int, currentCell: YLMusicCell)
        fun setCurrentCell(currentCell: YLMusicCell)
        fun setPos(pos: Long)
        fun setCurrentTimeText(currentTimeText: String)
        fun setCurrentRestTime(currentRestTime: String)
        fun setDuration(duration: Long)
        fun onStopAnimation(index: Int)
        fun showReloadDataErrorSnackbar()
    }

    /**
     * Set by the screen and cleared in onCleared, so a cleared view model holds no screen.
     */
    var callBack: CallBack? = null
    /**
     * It must be set before reloadData; null or empty makes reloadData show the error snackbar.
     */
    var requestUrl: String? = null

    private val _musicData = MutableLiveData<YLMusicData?>(null)
    val musicData: LiveData<YLMusicData?> = _musicData

    /**
     * Null before the first selection and after each reload.
     */
    var currentCell: YLMusicCell? = null
        private set

    /**
     * Null until a track is ready; it stays null when the player reports no positive duration.
     */
    var musicDuration: Long? = null
        private set

    val progressVisibility = MutableLiveData(View.GONE)
    val contentBackGroundColor = MutableLiveData<Int>()

    /**
     * Lazy, but the init block touches it at once. It is the app-wide player that the service's
     * session publishes, so it outlives this view model.
     */
    private val player by lazy { YLMusicService.getPlayer(getApplication()) }
    private var progressJob: Job? = null
    private var seekJob: Job? = null

    /**
     * Empty before the first successful load, so index lookups then give -1 or null.
     */
    private val cells: List<YLMusicCell>
        get() = _musicData.value?.cells.orEmpty()

    private val playerListener = object : Player.Listener {
        override fun onMediaItemTransition(mediaItem: MediaItem?, reason: Int) {
            // This relies on cells and player items being in the same order, as reloadData sets
            // them.
            val index = player.currentMediaItemIndex
            val cell = cells.getOrNull(index) ?: return
            // Returns when the item has no cell or is already current, so only a real move is
            // reported.
            if (cell === currentCell) return
            // -1 when nothing was selected before; the screen receives that as oldIndex.
            val oldIndex = cells.indexOf(currentCell)
            changeCurrentCell(cell)
            callBack?.setNextCell(oldIndex, cell)
        }

        /** A pause while the track loads changes no playing state: the screen follows it here. */
        override fun onPlayWhenReadyChanged(playWhenReady: Boolean, reason: Int) {
            updatePlayState()
        }

        override fun onIsPlayingChanged(isPlaying: Boolean) {
            updatePlayState()
            // Progress updates run only while actually playing; a pause or buffering cancels them
            // and leaves the last position shown.
            if (isPlaying) startProgress() else progressJob?.cancel()
        }

        override fun onPlaybackStateChanged(playbackState: Int) {
            if (playbackState == Player.STATE_READY) {
                // An unknown length (TIME_UNSET is negative) becomes null, and the seek bar gets
                // 0.
                musicDuration = player.duration.takeIf { it > 0 }
                callBack?.setDuration(musicDuration ?: 0L)
            }
            updatePlayState()
        }

        /** A track that cannot be played (e.g. its file is missing): the screen's message; the player waits idle. */
        override fun onPlayerError(error: PlaybackException) {
            updatePlayState()
            callBack?.showReloadDataErrorSnackbar()
        }
    }

    init {
        player.addListener(playerListener)
    }

    /**
     * allGranted is passed on as useSaved: only then may the saved copy stand in for a failed
     * download.
     */
    fun reloadData(allGranted: Boolean) {
        val url = requestUrl
        if (url.isNullOrEmpty()) {
            callBack?.showReloadDataErrorSnackbar()
            return
        }
        progressVisibility.value = View.VISIBLE
        viewModelScope.launch {
            try {
                val data = useCase.requestMusicData(url, allGranted)
                // Each cell's tap is wired here, since the cells come from the repository with a
                // no-op onClick.
                data.cells.forEach { cell -> cell.onClick = { onSelectMusic(cell) } }
                _musicData.value = data
                // The old selection belongs to the previous list, so it is dropped before the
                // player gets the new items.
                currentCell = null
                // Replaces the whole playlist with one item per cell, in the same order.
                player.setMediaItems(data.cells.map { MediaItem.fromUri(it.url) })
                player.prepare()
            } catch (e: Exception) {
                // Any failure, including a server error with no saved copy, ends in the snackbar;
                // the list keeps its previous value.
                callBack?.showReloadDataErrorSnackbar()
            } finally {
                // The spinner is hidden on success and on failure alike.
                progressVisibility.value = View.GONE
            }
        }
    }

    fun onSelectMusic(cell: YLMusicCell) {
        val index = cells.indexOf(cell)
        // A cell from an older list is not found and is ignored.
        if (index < 0) return
        val oldIndex = cells.indexOf(currentCell)
        // The service is started before playback, so its media session exists while the track
        // plays.
        startService()
        // Position 0: choosing a track, even the current one, restarts it from the beginning.
        player.seekTo(index, 0L)
        prepareIfIdle()
        player.play()
        // After play(), so the selected track already shows as playing.
        changeCurrentCell(cell)
        callBack?.setCurrentCells(oldIndex, cell)
        // Selecting a track switches the screen to the player view; copy keeps the same cells.
        _musicData.value = _musicData.value?.copy(screenState = YLMusicData.ScreenState.PLAYER)
    }

    fun onPlayButtonClick() {
        val cell = currentCell
        when {
            // With nothing selected, Play starts the first track; with an empty list it does
            // nothing.
            cell == null -> cells.firstOrNull()?.let { onSelectMusic(it) }
            // Shown as playing, also while the track loads: the button says "Pause".
            cell.playState.value == YLMusicCell.PlayState.Play -> player.pause()
            else -> {
                startService()
                prepareIfIdle()
                // A finished track restarts from its start instead of staying at the end.
                if (player.playbackState == Player.STATE_ENDED) player.seekTo(0L)
                player.play()
            }
        }
    }

    fun onPrevButtonClick() {
        // Past 3 seconds, or on the first track, previous restarts the current track; within 3
        // seconds it goes to the track before. For example, at 2500 ms on track 2 it moves to
        // track 1, and at 4000 ms it restarts track 2.
        if (player.currentPosition > PREVIOUS_THRESHOLD || !player.hasPreviousMediaItem()) {
            player.seekTo(0L)
        } else {
            player.seekToPreviousMediaItem()
        }
        prepareIfIdle()
    }

    fun onSkipButtonClick() {
        // On the last track, next does nothing.
        if (player.hasNextMediaItem()) {
            player.seekToNextMediaItem()
            prepareIfIdle()
        }
    }

    /**
     * The seek repeats until onLongClickTouchUp cancels it; a second long press replaces the
     * first.
     */
    fun onFastForwardLongClickListener() = startLongPressSeek(LONG_PRESS_SEEK_STEP)

    fun onFastBackwardLongClickListener() = startLongPressSeek(-LONG_PRESS_SEEK_STEP)

    fun onLongClickTouchUp() {
        seekJob?.cancel()
        seekJob = null
    }

    /** progress is the position in milliseconds, as set by the seek bar. */
    fun setPosFromUser(progress: Int) {
        // Seeks within the current track only.
        player.seekTo(progress.toLong())
    }

    fun onChangeSpeed(speed: Float) {
        // The speed is set on the player as a whole, so it carries over to the next tracks.
        player.setPlaybackSpeed(speed)
    }

    fun fadeoutStop() {
        // The fade runs on the session callback, which drops its player when the service releases
        // it; with no player the call does nothing.
        YLMusicService.mediaSessionCallback.fadeoutStop()
    }

    fun stopMusicService() {
        // Stopped first, and then stopping the service releases its session and the shared player
        // in onDestroy.
        player.stop()
        getApplication<Application>().stopService(Intent(getApplication(), YLMusicService::class.java))
    }

    override fun onCleared() {
        super.onCleared()
        // The player outlives this view model, so the listener is removed or it would keep calling
        // into a cleared model.
        player.removeListener(playerListener)
        callBack = null
    }

    private fun startService() {
        getApplication<Application>().startService(Intent(getApplication(), YLMusicService::class.java))
    }

    /** After a failed track (or a stop) the player is idle: it is prepared again for the track chosen. */
    private fun prepareIfIdle() {
        if (player.playbackState == Player.STATE_IDLE) {
            player.prepare()
        }
    }

    private fun changeCurrentCell(cell: YLMusicCell) {
        // Only the previous track is reset. Re-selecting the same cell keeps its state for
        // updatePlayState to recompute.
        currentCell?.takeIf { it !== cell }?.playState?.value = YLMusicCell.PlayState.Stop
        currentCell = cell
        callBack?.setCurrentCell(cell)
        updatePlayState()
    }

    private fun updatePlayState() {
        val cell = currentCell ?: return
        cell.playState.value = when {
            // Play also covers a track still loading with playWhenReady set, so the button offers
            // Pause at once; an error or the end overrides it.
            player.playerError == null && player.playbackState != Player.STATE_ENDED &&
                (player.isPlaying || player.playWhenReady) -> YLMusicCell.PlayState.Play
            // Idle or ended shows Stop; anything else, such as ready but paused, shows Pause.
            player.playbackState == Player.STATE_IDLE || player.playbackState == Player.STATE_ENDED -> YLMusicCell.PlayState.Stop
            else -> YLMusicCell.PlayState.Pause
        }
        // Every state other than Play stops the row's animation.
        if (cell.playState.value != YLMusicCell.PlayState.Play) {
            callBack?.onStopAnimation(cells.indexOf(cell))
        }
    }

    private fun startLongPressSeek(step: Long) {
        seekJob?.cancel()
        seekJob = viewModelScope.launch {
            while (isActive) {
                // With an unknown length there is no upper bound. The lower bound keeps a backward
                // seek from going below 0; for example, at 3000 ms a step of -5000 lands on 0.
                val duration = player.duration.takeIf { it > 0 } ?: Long.MAX_VALUE
                player.seekTo((player.currentPosition + step).coerceIn(0L, duration))
                delay(LONG_PRESS_SEEK_INTERVAL)
            }
        }
    }

    private fun startProgress() {
        progressJob?.cancel()
        progressJob = viewModelScope.launch {
            while (isActive) {
                val position = player.currentPosition
                // An unknown length counts as 0, so the remaining time shows -0:00 instead of a
                // negative value.
                val duration = player.duration.takeIf { it > 0 } ?: 0L
                callBack?.setPos(position)
                callBack?.setCurrentTimeText(formatTime(position))
                callBack?.setCurrentRestTime("-" + formatTime((duration - position).coerceAtLeast(0L)))
                delay(PROGRESS_INTERVAL)
            }
        }
    }

    private fun formatTime(millis: Long): String {
        val seconds = millis / 1000
        // For example, 125400 ms is 125 s, shown as 2:05.
        return "%d:%02d".format(seconds / 60, seconds % 60)
    }
}
