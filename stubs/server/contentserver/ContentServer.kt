// Stand-in for the content server the app loads its tabs and pages from (served over HTTP on
// 127.0.0.1 by okhttp's mockwebserver): it serves a content folder and keeps what the app posts.
package contentserver

import com.google.gson.Gson
import li.yapp.sdk.core.util.YLAPIUtil
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import java.io.File
import java.net.InetAddress
import java.net.URLDecoder
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Serves [contentDir] over HTTP: GET /a/b answers with the file a/b, or a/b.json. In text files
 * "{{base}}" stands for the server's own URL (ending in "/"), so content can link to itself.
 *
 * State kept from what the app posts:
 * - POST api/bigbang/{sku} (form: udid): gives the install an ADID, the same one for the same udid.
 * - POST api/bootstrap (header X-ADID): records that the install started.
 * - every request, in [requests]; more routes with [on].
 */
class ContentServer(private val contentDir: File) {
    private val server = MockWebServer()
    private val gson = Gson()
    private val routes = CopyOnWriteArrayList<Route>()

    /** udid -> ADID given to it. */
    val installs: MutableMap<String, String> = ConcurrentHashMap()

    /** ADIDs in the order their installs started. */
    val bootstraps: MutableList<String> = CopyOnWriteArrayList()

    /** Every request the app made, in order. */
    val requests: MutableList<RecordedRequest> = CopyOnWriteArrayList()

    private class Route(val method: String, val path: Regex, val handler: (RecordedRequest) -> MockResponse)

    /**
     * Answers [method] requests whose path (without query) matches [path] with [handler].
     */
    fun on(method: String, path: Regex, handler: (RecordedRequest) -> MockResponse) {
        routes.add(0, Route(method, path, handler))
    }

    val url: String
        get() = server.url("/").toString()

    /** Listens on the port of the app's server setting ([EndpointSetting]), else on a free one. */
    fun start(port: Int = endpointPort()): ContentServer {
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                requests.add(request)
                return answer(request)
            }
        }
        server.start(InetAddress.getByName("127.0.0.1"), port)
        return this
    }

    private fun endpointPort(): Int =
        System.getProperty(YLAPIUtil.ENDPOINT_PROPERTY)?.let { java.net.URI(it).port.coerceAtLeast(0) } ?: 0

    fun shutdown() {
        server.shutdown()
    }

    init {
        on("POST", Regex("/api/bigbang/[^/]+")) { request ->
            val udid = form(request)["udid"].orEmpty()
            if (udid.isEmpty()) {
                MockResponse().setResponseCode(400)
            } else {
                val adid = installs.getOrPut(udid) { UUID.randomUUID().toString() }
                json(mapOf("adid" to adid))
            }
        }
        on("POST", Regex("/api/bootstrap")) { request ->
            val adid = request.getHeader("X-ADID")
            if (adid.isNullOrEmpty() || adid !in installs.values) {
                MockResponse().setResponseCode(401)
            } else {
                bootstraps.add(adid)
                json(emptyMap<String, String>())
            }
        }
    }

    private fun answer(request: RecordedRequest): MockResponse {
        val path = request.requestUrl?.encodedPath ?: "/"
        routes.firstOrNull { it.method == request.method && it.path.matches(path) }?.let {
            return it.handler(request)
        }
        if (request.method != "GET") {
            return MockResponse().setResponseCode(404)
        }
        val relative = URLDecoder.decode(path.trimStart('/'), "UTF-8")
        val file = listOf(File(contentDir, relative), File(contentDir, "$relative.json"))
            .firstOrNull { it.isFile && it.canonicalPath.startsWith(contentDir.canonicalPath) }
            ?: return MockResponse().setResponseCode(404)
        binaryTypes[file.extension.lowercase()]?.let { type ->
            return MockResponse().setHeader("Content-Type", type)
                .setBody(okio.Buffer().write(file.readBytes()))
        }
        return when (file.extension) {
            "html" -> MockResponse().setHeader("Content-Type", "text/html; charset=utf-8")
                .setBody(file.readText().replace("{{base}}", url))
            else -> MockResponse().setHeader("Content-Type", "application/json; charset=utf-8")
                .setBody(file.readText().replace("{{base}}", url))
        }
    }

    /** Files served as they are (pictures, sound, video, documents), by extension. */
    private val binaryTypes = mapOf(
        "png" to "image/png",
        "jpg" to "image/jpeg",
        "jpeg" to "image/jpeg",
        "gif" to "image/gif",
        "webp" to "image/webp",
        "mp4" to "video/mp4",
        "m3u8" to "application/vnd.apple.mpegurl",
        "ts" to "video/mp2t",
        "wav" to "audio/wav",
        "mp3" to "audio/mpeg",
        "m4a" to "audio/mp4",
        "pdf" to "application/pdf",
        "zip" to "application/zip",
    )

    // Every area's routes, so the running app finds all of them (a test may install its own again).
    val analytics: AnalyticsRoutes = AnalyticsRoutes(this).install()
    val commerce: CommerceRoutes = CommerceRoutes(this, contentDir).install()
    val checkins: List<Checkin> = checkinRoutes(contentDir)
    val form2Submissions: List<Form2Submission> = form2Routes(contentDir)

    init {
        pointCardRoutes(contentDir)
    }

    private fun json(value: Any): MockResponse =
        MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody(gson.toJson(value))

    private fun form(request: RecordedRequest): Map<String, String> =
        request.body.clone().readUtf8().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
