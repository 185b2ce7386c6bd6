/*
 * Routes into the AR screen with a markers address served from stubs/content. It waits until the
 * AR fragment's view model has its contents, then checks the two marker image addresses in order
 * and the message that AR can't be used on this device.
 */
package li.yapp.sdk.features.ar.presentation.view

import android.net.Uri
import androidx.fragment.app.FragmentActivity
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
class YLARCoreAugmentedImageFragmentTest {
    /**
     * Serves files under stubs/content and is shut down in tearDown after each test.
     */
    private val server = ContentServer(File("stubs/content")).start()
    private val driver = AppDriver(server)

    @After
    fun tearDown() {
        server.shutdown()
    }

    @Test
    fun theArScreenOpensFromItsRouteLoadsItsMarkersAndSaysNoSessionCanRun() {
        Router(YLGsonUtil.gson()).redirect(driver.launch(), Uri.parse(server.url + "media/ar/markers"), "ar")
        driver.settle()
        val root = (driver.activity as FragmentActivity).supportFragmentManager.findFragmentById(R.id.content)!!
        // The AR fragment sits in the child fragment manager of the fragment held in R.id.content,
        // so both lookups are needed.
        val ar = root.childFragmentManager.findFragmentById(R.id.content_fragment) as YLARCoreAugmentedImageFragment
        // Contents start as null and arrive after the fragment is shown, so the test waits on the
        // view model before reading them.
        driver.settle { ar.viewModel.contents.value != null }

        assertEquals(listOf(server.url + "media/photo/album1_1.png", server.url + "media/photo/album2_1.png"),
            ar.viewModel.contents.value!!.map { it.imageUrl })
        assertTrue(driver.texts().toString(), "AR cannot be used on this device." in driver.texts())
    }
}
