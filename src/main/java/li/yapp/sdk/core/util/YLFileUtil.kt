package li.yapp.sdk.core.util

import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Names of the files the app saves.
 */
object YLFileUtil {

    /**
     * A picture's name from the time it is taken, e.g. "IMG_20240131_235959.jpg".
     */
    @JvmStatic
    fun getDefaultImageFileName(): String =
        "IMG_" + SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date()) + ".jpg"
}
