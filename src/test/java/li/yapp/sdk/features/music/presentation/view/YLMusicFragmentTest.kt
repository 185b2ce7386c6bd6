/*
 * Opens a music album through the router once the audio permission is granted, then drives the
 * shared player through the on-screen controls. The content server serves the album and its
 * tracks. Individual tests override a track's route to return a 404 or to send the track slowly.
 * tearDown releases the service's player before shutting the server down, so each test gets a new
 * player.
 */
package li.yapp.sdk.features.music.presentation.view

import android.Manifest
import android.net.Uri
import android.view.View
import androidx.media3.common.Player
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.music.YLMusicService
import okhttp3.mockwebserver.MockResponse
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.util.concurrent.TimeUnit

@RunWith(RobolectricTestRunner::class)
class YLMusicFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        YLMusicService.releasePlayer()
        server.shutdown()
    }

    private fun open(path: String) {
        // The screen loads once the audio permission is granted (the user's answer to its request).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        // The router opens the album's URL as a music screen on top of the launched activity.
        Router(YLGsonUtil.gson()).redirect(driver.launch(), Uri.parse(server.url + path), "music")
        driver.settle()
    }

    @Test
    fun anAlbumListsItsTracksAndThePlayerControlsDriveThePlayer() {
        open("media/music/album")
        // The album's track list arrives asynchronously, so the test waits for its last row.
        driver.settle { "Second track" in driver.texts() }
        assertTrue(driver.texts().containsAll(listOf("First track", "Second track")))
        val player = YLMusicService.getPlayer(driver.activity!!.application)

        driver.tap("First track")
        assertTrue(player.playWhenReady)
        // Tapping a track queues the whole album, two items here.
        assertEquals(2, player.mediaItemCount)

        driver.tap("Next")
        // Next moves from the first item, at index 0, to index 1.
        assertEquals(1, player.currentMediaItemIndex)

        driver.tap("1.0x")
        // The speed button opens a menu of rates, and choosing one sets the player's playback
        // speed.
        driver.tap("1.5x")
        assertEquals(1.5f, player.playbackParameters.speed)
    }

    @Test
    fun aTrackThatIsMissingShowsTheMessageAndTheNextTrackStillPlays() {
        // Every request for the first track's file now gets a 404, so loading it fails.
        server.on("GET", Regex("/media/music/track1.wav")) { MockResponse().setResponseCode(404) }
        open("media/music/album")
        driver.settle { "Second track" in driver.texts() }
        val player = YLMusicService.getPlayer(driver.activity!!.application)

        // Clicked without the tap's wait, so that the message is still on screen when looked for.
        val row = ArrayList<View>().also { driver.activity!!.window.decorView.findViewsWithText(it, "First track", View.FIND_VIEWS_WITH_TEXT) }
        // Walks up from the matching text view to its first clickable ancestor; the sequence ends
        // where a parent is no longer a View.
        generateSequence(row.first { it.isShown }) { it.parent as? View }.first { it.isClickable }.performClick()
        driver.settle { driver.texts().containsAll(listOf("Could not load the music list.", "Play")) }
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Could not load the music list.", "Play")))

        // The next track loads and plays (the failed one left the player idle).
        driver.tap("Next")
        assertEquals(1, player.currentMediaItemIndex)
        assertNull(player.playerError)
        // The failed load left the player idle, so not idle here means the next track is loading
        // or playing.
        assertNotEquals(Player.STATE_IDLE, player.playbackState)
        assertTrue(player.playWhenReady)
        // The last track plays to its end: the player is ended, so the button offers Play again.
        driver.settle { player.playbackState == Player.STATE_ENDED }
        assertEquals(Player.STATE_ENDED, player.playbackState)
        assertTrue(driver.texts().toString(), driver.texts().contains("Play"))
    }

    @Test
    fun pauseWhileTheTrackLoadsStopsIt() {
        // The track arrives slowly: the player stays buffering.
        val track = File("stubs/content/media/music/track1.wav").readBytes()
        server.on("GET", Regex("/media/music/track1.wav")) {
            // Sends the file at 64 bytes a second, so the track stays buffering for the whole
            // test.
            MockResponse().setBody(Buffer().write(track)).throttleBody(64, 1, TimeUnit.SECONDS)
        }
        open("media/music/album")
        driver.settle { "First track" in driver.texts() }
        val player = YLMusicService.getPlayer(driver.activity!!.application)

        driver.tap("First track")
        // Buffering is not playing, even though play was requested.
        assertFalse(player.isPlaying)
        driver.tap("Pause")
        // Pause clears playWhenReady whether or not the track has finished loading.
        assertFalse(player.playWhenReady)
        assertTrue(driver.texts().contains("Play"))
    }
}
