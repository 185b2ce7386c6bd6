/*
 * Reads and writes the install's activation code through the shared YLDefaultManager of the same
 * application context, keeping no copy of its own.
 */
package li.yapp.sdk.config

import android.content.Context

/**
 * The activation code this install runs with (kept by YLDefaultManager).
 */
class YLActivationCodeManager private constructor(private val appContext: Context) {
    private val defaultManager = YLDefaultManager.getInstance(appContext)

    var activationCode: String?
        get() = defaultManager.activationCode
        set(value) {
            defaultManager.activationCode = value
        }

    companion object {
        @Volatile
        private var instance: YLActivationCodeManager? = null

        @JvmStatic
        fun getInstance(context: Context): YLActivationCodeManager {
            val appContext = context.applicationContext ?: context
            // A cached instance is reused only for the same application context; the repeat check
            // under the lock keeps two threads from each making one.
            return instance?.takeIf { it.appContext === appContext } ?: synchronized(this) {
                instance?.takeIf { it.appContext === appContext } ?: YLActivationCodeManager(appContext).also { instance = it }
            }
        }
    }
}
