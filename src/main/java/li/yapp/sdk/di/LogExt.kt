package li.yapp.sdk.di

import android.util.Log

/**
 * Debug log with this string as tag; the message is built only when debug logging is on.
 */
inline fun String.d(message: () -> String) {
    if (Log.isLoggable(this, Log.DEBUG)) {
        Log.d(this, message())
    }
}
