package li.yapp.sdk.model

import android.content.Context
import javax.inject.Inject
import javax.inject.Singleton

/**
 * The device's advertising id. No advertising-id service is on the class path, so none is ever
 * found: the id stays empty (the X-IDFA header is then left off).
 */
@Singleton
class YLAdIDManager @Inject constructor() {
    @Volatile
    private var advertisingId: String? = null

    fun getAndRefreshIfNone(context: Context): String {
        advertisingId?.let { return it }
        return refresh(context)
    }

    private fun refresh(context: Context): String {
        val id = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
            .getString(KEY_ADVERTISING_ID, null) ?: return ""
        advertisingId = id
        return id
    }

    companion object {
        private const val PREFERENCES_NAME = "yl_ad_id"
        private const val KEY_ADVERTISING_ID = "advertising_id"
    }
}
