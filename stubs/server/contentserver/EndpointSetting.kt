// Part of the content-server stand-in's tooling (a Robolectric plugin, listed in
// META-INF/services): points the app's server setting at this machine before each application is
// created, so that what the app makes at start (its injected singletons) talks to the stand-in.
package contentserver

import li.yapp.sdk.core.util.YLAPIUtil
import org.robolectric.pluginapi.TestEnvironmentLifecyclePlugin
import java.net.ServerSocket

/**
 * Sets [YLAPIUtil.ENDPOINT_PROPERTY] once per JVM to a free port on 127.0.0.1, the one each
 * [ContentServer] of this JVM listens on (one at a time).
 */
class EndpointSetting : TestEnvironmentLifecyclePlugin {
    override fun onSetupApplicationState() {
        if (System.getProperty(YLAPIUtil.ENDPOINT_PROPERTY) == null) {
            val port = ServerSocket(0).use { it.localPort }
            System.setProperty(YLAPIUtil.ENDPOINT_PROPERTY, "http://127.0.0.1:$port/")
        }
    }
}
