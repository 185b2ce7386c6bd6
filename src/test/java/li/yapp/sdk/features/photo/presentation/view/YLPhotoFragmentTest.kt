/*
 * Opens the photo albums screen through the router and checks that both albums are listed. Tapping
 * the first album puts a photo detail fragment into the screen's content container. That
 * fragment's view is the grid of the album's two photos.
 */
package li.yapp.sdk.features.photo.presentation.view

import android.net.Uri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import contentserver.AppDriver
import contentserver.ContentServer
import li.yapp.sdk.R
import li.yapp.sdk.core.presentation.Router
import li.yapp.sdk.core.util.YLGsonUtil
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

@RunWith(RobolectricTestRunner::class)
class YLPhotoFragmentTest {
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theAlbumsShowAndAnAlbumOpensItsPhotoGrid() {
        Router(YLGsonUtil.gson()).redirect(driver.launch(), Uri.parse(server.url + "media/photo/albums"), "photo")
        driver.settle()
        assertTrue(driver.texts().containsAll(listOf("First album", "Second album")))

        driver.tap("First album")
        // The root screen sits in the activity's content container and holds the album screen in
        // its child manager.
        val root = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)!!
        val grid = root.childFragmentManager.findFragmentById(R.id.content_fragment)
        assertTrue(grid is YLPhotoDetailFragment)
        // The detail fragment's root view is the RecyclerView itself.
        assertEquals(2, (grid!!.view as RecyclerView).adapter!!.itemCount)
    }
}
