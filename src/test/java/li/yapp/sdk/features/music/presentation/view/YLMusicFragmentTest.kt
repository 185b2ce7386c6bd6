package li.yapp.sdk.features.music.presentation.view

import android.Manifest
import android.net.Uri
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.util.YLGsonUtil
import li.yapp.sdk.features.music.YLMusicService
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLMusicFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    private fun open(path: String) {
        // The screen loads once the audio permission is granted (the user's answer to its request).
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
        Router(YLGsonUtil.gson()).redirect(driver.launch(), Uri.parse(server.url + path), "music")
        driver.settle()
    }

    @Test
    fun anAlbumListsItsTracksAndThePlayerControlsDriveThePlayer() {
        open("media/music/album")
        driver.settle { "Second track" in driver.texts() }
        assertTrue(driver.texts().containsAll(listOf("First track", "Second track")))
        val player = YLMusicService.getPlayer(driver.activity!!.application)

        driver.tap("First track")
        assertTrue(player.playWhenReady)
        assertEquals(2, player.mediaItemCount)

        driver.tap("Next")
        assertEquals(1, player.currentMediaItemIndex)

        driver.tap("1.0x")
        driver.tap("1.5x")
        assertEquals(1.5f, player.playbackParameters.speed)
    }
}
