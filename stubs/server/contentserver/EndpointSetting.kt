// Part of the content-server stand-in's tooling (a Robolectric plugin, listed in
// META-INF/services): points the app's server setting at this machine before each application is
// created, so that what the app makes at start (its injected singletons) talks to the stand-in.
package contentserver

import li.yapp.sdk.core.util.YLAPIUtil
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.net.ServerSocket

/**
 * Sets [YLAPIUtil.ENDPOINT_PROPERTY] to a free port on 127.0.0.1 for each test's application, the one
 * the test's [ContentServer] listens on: a new one each time, so what an earlier test's app still sends
 * reaches no later server.
 */
class EndpointSetting : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        val port = ServerSocket(0).use { it.localPort }
        System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, "http://127.0.0.1:$port/")
    }
}
