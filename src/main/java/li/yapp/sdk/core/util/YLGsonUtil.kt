package li.yapp.sdk.core.util

import com.google.gson.Gson
import com.google.gson.GsonBuilder

/**
 * The app's one Gson setup, shared by every screen that reads or writes JSON.
 */
object YLGsonUtil {
    private val gson: Gson = GsonBuilder()
        .setDateFormat("yyyy-MM-dd'T'HH:mm:ssZ")
        .create()

    @JvmStatic
    fun gson(): Gson = gson
}
