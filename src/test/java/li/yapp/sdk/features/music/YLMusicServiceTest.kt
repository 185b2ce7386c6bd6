/*
 * Checks the fade-out stop of the music service's session callback on a stub player built on
 * Media3's SimpleBasePlayer. The stub reports a ready, playing state with full music volume and
 * records every volume it is asked to set. After the main looper is advanced, the test expects an
 * intermediate volume, an idle player and the volume back at its starting level.
 */
package li.yapp.sdk.features.music

import android.os.Looper
import androidx.media3.common.Player
import androidx.media3.common.SimpleBasePlayer
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.google.common.util.concurrent.Futures
import com.google.common.util.concurrent.ListenableFuture
import java.time.Duration
import li.yapp.sdk.constant.Constants
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

@RunWith(AndroidJUnit4::class)
class YLMusicServiceTest {

    /** A playing player that records the volumes it is given. */
    private class PlayingPlayer : SimpleBasePlayer(Looper.getMainLooper()) {
        private var current = State.Builder()
            .setAvailableCommands(Player.Commands.Builder().addAllCommands().build())
            .setPlaylist(listOf(MediaItemData.Builder("track").build()))
            .setPlaybackState(Player.STATE_READY)
            .setPlayWhenReady(true, Player.PLAY_WHEN_READY_CHANGE_REASON_USER_REQUEST)
            .setVolume(Constants.VOLUME_MUSIC)
            .build()
        val volumes = mutableListOf<Float>()

        override fun getState(): State = current

        override fun handleSetVolume(volume: Float): ListenableFuture<*> {
            volumes += volume
            current = current.buildUpon().setVolume(volume).build()
            return Futures.immediateVoidFuture()
        }

        override fun handleStop(): ListenableFuture<*> {
            current = current.buildUpon().setPlaybackState(Player.STATE_IDLE).build()
            return Futures.immediateVoidFuture()
        }
    }

    @Test
    fun fadeoutStopLowersTheVolumeThenStopsAndPutsTheVolumeBack() {
        val player = PlayingPlayer()
        YLMusicService.MediaSessionCallback().apply { this.player = player }.fadeoutStop()

        // Advances the main looper's clock by two seconds so that the delayed steps posted to it
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        // A volume strictly between zero and full shows that the volume was lowered in steps
        // rather than dropped at once.
        assertTrue(player.volumes.any { it > 0f && it < Constants.VOLUME_MUSIC })
        assertEquals(Player.STATE_IDLE, player.playbackState)
        // After the stop the volume is put back, so the next playback starts at full music volume.
        assertEquals(Constants.VOLUME_MUSIC, player.volume)
    }
}
