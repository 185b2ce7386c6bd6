/*
 * The parent fragment pushes track, position and duration back into this fragment through its
 * public setters. View references live only between onViewCreated and onDestroyView, so the text
 * and seek-bar setters do nothing once the view is gone. The seek bar works in milliseconds:
 * setDuration sets its max and setPos its progress. While the user drags, setPos is held back, and
 * only the release position is sent.
 */
package li.yapp.sdk.features.music.presentation.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.SeekBar
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.Fragment
import li.yapp.sdk.R
import li.yapp.sdk.features.music.domain.model.YLMusicCell
import li.yapp.sdk.features.music.presentation.view.composable.MusicChangeSpeed

/**
 * The player part of the music screen: the current track, the seek bar with its times, the
 * previous/play/next buttons (a long press on previous/next seeks) and the speed picker. Every
 * control goes to the parent YLMusicFragment.
 */
class YLMusicChildFragment : Fragment() {

    companion object {
        /**
         * The speeds offered by the picker, as multipliers of normal speed; 1.0f is normal
         * playback.
         */
        private val SPEEDS = listOf(0.5f, 0.75f, 1.0f, 1.25f, 1.5f, 2.0f)
    }

    /**
     * Null when the parent is not a YLMusicFragment; every control is then silently ignored.
     */
    private val musicFragment: YLMusicFragment?
        get() = parentFragment as? YLMusicFragment

    private var title: TextView? = null
    private var seekBar: SeekBar? = null
    private var currentTime: TextView? = null
    private var restTime: TextView? = null
    private var playButton: Button? = null
    /**
     * True while the user drags the seek bar, so the periodic position updates do not move the
     * thumb under the finger.
     */
    private var isUserSeeking = false

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_music_child, container, false)

    @SuppressLint("ClickableViewAccessibility")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = view.findViewById(R.id.music_title)
        seekBar = view.findViewById(R.id.music_seek_bar)
        currentTime = view.findViewById(R.id.music_current_time)
        restTime = view.findViewById(R.id.music_rest_time)
        playButton = view.findViewById(R.id.music_play_button)

        playButton?.setOnClickListener { musicFragment?.onPlayButtonClick() }
        view.findViewById<Button>(R.id.music_prev_button).apply {
            setOnClickListener { musicFragment?.onPrevButtonClick() }
            // Returning true consumes the long press, so the click listener does not also fire
            // when the finger lifts.
            setOnLongClickListener { musicFragment?.onFastBackwardLongClickListener(); true }
            // Both buttons share one touch listener, so lifting from either stops whichever seek
            // is running.
            setOnTouchListener(::onTouchUp)
        }
        view.findViewById<Button>(R.id.music_next_button).apply {
            setOnClickListener { musicFragment?.onSkipButtonClick() }
            setOnLongClickListener { musicFragment?.onFastForwardLongClickListener(); true }
            setOnTouchListener(::onTouchUp)
        }
        seekBar?.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // Progress is not forwarded while dragging; only the release position seeks, instead
            // of one seek per step.
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {}

            override fun onStartTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = true
            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {
                isUserSeeking = false
                // The progress is in milliseconds because setDuration made the max the track's
                // duration.
                musicFragment?.setPosFromUser(seekBar.progress)
            }
        })
        view.findViewById<ComposeView>(R.id.music_speed).setContent {
            MusicChangeSpeed(list = SPEEDS, onChangeSpeed = { speed -> musicFragment?.changeSpeed(speed) })
        }
        // A view made after a track was already chosen would stay blank until the next player
        // event, so the current track and duration are pulled from the parent here.
        musicFragment?.currentCell?.let { setCurrentCells(it) }
        musicFragment?.setMusicDuration()
    }

    override fun onDestroyView() {
        // The fragment can outlive its view, so the references are dropped rather than kept to the
        // old view tree.
        super.onDestroyView()
        title = null
        seekBar = null
        currentTime = null
        restTime = null
        playButton = null
    }

    /** Ends a long-press seek when the finger is lifted; the touch still reaches the button. */
    private fun onTouchUp(view: View, event: MotionEvent): Boolean {
        // CANCEL is handled too, because a gesture taken over by a parent view never delivers UP.
        if (event.action == MotionEvent.ACTION_UP || event.action == MotionEvent.ACTION_CANCEL) {
            musicFragment?.onLongClickTouchUp()
        }
        return false
    }

    /**
     * oldIndex is ignored: only the new track is shown.
     */
    fun setCurrentCells(oldIndex: Int, cell: YLMusicCell) = setCurrentCells(cell)

    fun setCurrentCells(cell: YLMusicCell) {
        title?.text = cell.title
        // A new observer is added on every call and stays until the view is destroyed; this is why
        // the check below skips tracks that are no longer current.
        cell.playState.observe(viewLifecycleOwner) { state ->
            // Only the current track's state decides the button's word.
            if (musicFragment?.currentCell === cell) {
                playButton?.setText(if (state == YLMusicCell.PlayState.Play) R.string.music_pause else R.string.music_play)
            }
        }
    }

    /**
     * A track change made by the player itself is shown exactly like a user's selection.
     */
    fun setNextCell(oldIndex: Int, cell: YLMusicCell) = setCurrentCells(cell)

    fun setPos(pos: Long) {
        if (!isUserSeeking) {
            seekBar?.progress = pos.toInt()
        }
    }

    fun currentTimeText(text: String) {
        currentTime?.text = text
    }

    fun setCurrentRestTime(text: String) {
        restTime?.text = text
    }

    fun setDuration(duration: Long) {
        // It is called with 0 when the duration is unknown, which leaves the bar with no range
        // until a ready track supplies one.
        seekBar?.max = duration.toInt()
    }
}
