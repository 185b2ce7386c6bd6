/*
 * Converts an OkHttp response into an instance of the given class with Gson, first recording the
 * request URL and the raw body for crash reporting. A response without a body yields a no-argument
 * instance instead.
 */
package li.yapp.sdk.core.rx

import com.google.gson.GsonBuilder
import io.reactivex.functions.Function
import li.yapp.sdk.model.gson.YLCommonJSON
import li.yapp.sdk.support.YLCrashlytics
import okhttp3.Response

class Gsonizer<T>(private val clazz: Class<T>) : Function<Response, T> {


    @Throws(Exception::class)
    override fun apply(r: Response): T {
        r.body?.let { body ->

            var url = ""
            val request = r.request
            if (null != request) {
                url = request.url.toUrl().toString()
            }

            // log out retrieved JSON originally
            val eventId = url
            // Reading the body consumes it, so the text is read once and reused for logging and
            // parsing.
            val orgJsonString = body.string()
            YLCrashlytics.setLatestConnection(eventId, orgJsonString)
            return gson.fromJson(orgJsonString, clazz).also {
                // if json is derived from common json, set original response for further process
                if (YLCommonJSON::class.java.isAssignableFrom(clazz)) {
                    (it as YLCommonJSON).response = r
                }
            }
        } ?: run {
            // may be an error
            return clazz.newInstance()
        }
    }

    /**
     * One Gson instance is shared by every Gsonizer; its date pattern expects timestamps with a
     * numeric zone offset.
     */
    companion object {
        private val gson = GsonBuilder()
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
                .create()
    }

}
