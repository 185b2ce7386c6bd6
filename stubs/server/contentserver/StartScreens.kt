// Part of the content-server stand-in's tooling: what ./start runs (not a test of the app). Serves
// the content folder, launches the app, taps the given texts and writes target/screens/NN.png + NN.txt.
package contentserver

import android.Manifest
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartScreens {
    @Test
    fun run() {
        val content = File(System.getProperty("start.content") ?: "stubs/content")
        val taps = (System.getProperty("start.taps") ?: "").split('\n').filter { it.isNotEmpty() }
        val out = File("target/screens")
        out.deleteRecursively()
        val server = ContentServer(content).start()
        try {
            // The user's answer to the music screen's audio permission request (no one answers it here).
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_MEDIA_AUDIO)
            val driver = AppDriver(server)
            driver.launch()
            driver.shoot(out, "00")
            println("00: " + driver.texts())
            taps.forEachIndexed { index, text ->
                driver.tap(text)
                val name = "%02d".format(index + 1)
                driver.shoot(out, name)
                println("$name (tapped \"$text\"): " + driver.texts())
            }
        } finally {
            server.shutdown()
        }
    }
}
