// Part of the content-server stand-in: the analytics upload and the push-token registration, with
// what the app sent kept in order.
package contentserver

import com.google.gson.Gson
import com.google.gson.JsonObject
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest
import java.net.URLDecoder
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Adds to [server]:
 * - POST api/analytics (JSON YLAnalyticsRequest): keeps the upload in [uploads] and its data (the
 *   `dataJson` object: a screen view or an event) in [data]; while [failUploads] is set it answers
 *   503 and keeps nothing.
 * - POST api/push/token (form: token, activation_code): keeps the token in [pushTokens].
 */
class AnalyticsRoutes(private val server: ContentServer) {
    private val gson = Gson()

    /** The uploads as received. */
    val uploads: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** The `dataJson` of each upload, parsed. */
    val data: MutableList<JsonObject> = CopyOnWriteArrayList()

    /** The screen names of the screen views received, in order. */
    val screenNames: List<String>
        get() = data.mapNotNull { it.get("screenName")?.takeIf { name -> !name.isJsonNull }?.asString }

    /** Push tokens registered, in order. */
    val pushTokens: MutableList<String> = CopyOnWriteArrayList()

    @Volatile
    var failUploads: Boolean = false

    fun install(): AnalyticsRoutes {
        server.on("POST", Regex("/api/analytics")) { request ->
            if (failUploads) return@on MockResponse().setResponseCode(503)
            val upload = gson.fromJson(request.body.clone().readUtf8(), JsonObject::class.java)
            val dataJson = upload?.get("dataJson")?.asString
            if (upload == null || dataJson == null) {
                MockResponse().setResponseCode(400)
            } else {
                uploads.add(upload)
                data.add(gson.fromJson(dataJson, JsonObject::class.java))
                MockResponse().setResponseCode(204)
            }
        }
        server.on("POST", Regex("/api/push/token")) { request ->
            val token = form(request)["token"].orEmpty()
            if (token.isEmpty()) {
                MockResponse().setResponseCode(400)
            } else {
                pushTokens.add(token)
                MockResponse().setHeader("Content-Type", "application/json; charset=utf-8").setBody("{}")
            }
        }
        return this
    }

    private fun form(request: RecordedRequest): Map<String, String> =
        request.body.clone().readUtf8().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
}
