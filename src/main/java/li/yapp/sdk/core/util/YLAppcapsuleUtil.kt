/*
 * Reads an id stored in the app's private preferences file and, when one is there, puts it in a
 * header of an outgoing request. The second method wipes that whole file.
 */
package li.yapp.sdk.core.util

import android.content.Context
import okhttp3.Request

/**
 * Appcapsule: an app opened inside the container app carries the container's id on each request.
 */
object YLAppcapsuleUtil {
    private const val PREFERENCES_NAME = "yl_appcapsule"
    private const val KEY_APPCAPSULE_ID = "appcapsule_id"
    private const val HEADER_APPCAPSULE_ID = "X-APPCAPSULE-ID"

    @JvmStatic
    fun addAppcapsuleIdToHeader(builder: Request.Builder, context: Context) {
        val id = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(KEY_APPCAPSULE_ID, null)
        // A missing or empty stored id adds no header, so the request goes out unchanged.
        if (!id.isNullOrEmpty()) {
            builder.header(HEADER_APPCAPSULE_ID, id)
        }
    }

    @JvmStatic
    fun removeSharedPreferences(context: Context) {
        context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE).edit().clear().apply()
    }
}
