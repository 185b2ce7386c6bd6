package li.yapp.sdk.config

import android.content.Context

/**
 * The activation code this install runs with (kept by YLDefaultManager).
 */
class YLActivationCodeManager private constructor(context: Context) {
    private val defaultManager = YLDefaultManager.getInstance(context)

    var activationCode: String?
        get() = defaultManager.activationCode
        set(value) {
            defaultManager.activationCode = value
        }

    companion object {
        @Volatile
        private var instance: YLActivationCodeManager? = null

        @JvmStatic
        fun getInstance(context: Context): YLActivationCodeManager =
            instance ?: synchronized(this) {
                instance ?: YLActivationCodeManager(context.applicationContext ?: context).also { instance = it }
            }
    }
}
