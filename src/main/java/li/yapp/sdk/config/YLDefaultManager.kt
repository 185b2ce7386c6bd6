/*
 * Keeps the app's identity values in one private preferences file and reads each on demand. Writes
 * use apply(), so the next read sees a value at once while the disk write finishes later. Only a
 * change to the external member id is pushed to valueUpdateListeners.
 */
package li.yapp.sdk.config

import android.content.Context
import android.content.SharedPreferences
import li.yapp.sdk.R
import java.util.UUID
import java.util.concurrent.CopyOnWriteArraySet

/**
 * The app's stored identity: its SKU, the install's UDID, the ADID the server gave per SKU, the
 * activation code and the external member id.
 */
class YLDefaultManager(context: Context) {
    private val appContext = context.applicationContext ?: context
    private val preferences: SharedPreferences =
        appContext.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    enum class Item {
        ExternalMemberId,
    }

    fun interface ValueUpdateListener {
        fun onValueUpdate(item: Item, value: String?)
    }

    /**
     * Listeners belong to this instance: one added here hears nothing of writes made through
     * another YLDefaultManager on the same file. The set ignores duplicates and allows changes
     * while it is notifying.
     */
    val valueUpdateListeners: MutableCollection<ValueUpdateListener> = CopyOnWriteArraySet()

    val sku: String?
        get() = appContext.getString(R.string.sku)

    /**
     * Made once per install and kept; the previous install's id, if any, is [oldUDID].
     */
    val udid: String
        get() = preferences.getString(KEY_UDID, null) ?: UUID.randomUUID().toString().also {
            // The first read makes a random UUID and stores it; later reads return the stored one
            // until removeAll clears it.
            preferences.edit().putString(KEY_UDID, it).apply()
        }

    val oldUDID: String?
        get() = preferences.getString(KEY_OLD_UDID, null)

    var activationCode: String?
        get() = preferences.getString(KEY_ACTIVATION_CODE, null)
        set(value) = preferences.edit().putString(KEY_ACTIVATION_CODE, value).apply()

    var externalMemberId: String?
        get() = preferences.getString(KEY_EXTERNAL_MEMBER_ID, null)
        set(value) {
            preferences.edit().putString(KEY_EXTERNAL_MEMBER_ID, value).apply()
            // Listeners are told on the caller's thread after the write, even when the value has
            // not changed.
            valueUpdateListeners.forEach { it.onValueUpdate(Item.ExternalMemberId, value) }
        }

    /**
     * True once the intro pages have been shown to this install.
     */
    var isIntroductionShown: Boolean
        get() = preferences.getBoolean(KEY_INTRODUCTION_SHOWN, false)
        set(value) = preferences.edit().putBoolean(KEY_INTRODUCTION_SHOWN, value).apply()

    /**
     * Keys are per SKU: sku "abc" uses "adid_abc", and a null sku becomes "adid_null" by string
     * concatenation; with nothing stored the result is empty.
     */
    fun getADID(sku: String?): String = preferences.getString(KEY_ADID + sku, null) ?: ""

    fun setADID(sku: String?, adid: String?) {
        preferences.edit().putString(KEY_ADID + sku, adid).apply()
    }

    fun removeAll() {
        // Clears every key, so the next udid read makes a new one and the intro counts as unseen.
        preferences.edit().clear().apply()
    }

    companion object {
        private const val PREFERENCES_NAME = "yl_default"
        private const val KEY_UDID = "udid"
        private const val KEY_OLD_UDID = "old_udid"
        private const val KEY_ADID = "adid_"
        private const val KEY_ACTIVATION_CODE = "activation_code"
        private const val KEY_EXTERNAL_MEMBER_ID = "external_member_id"
        private const val KEY_INTRODUCTION_SHOWN = "introduction_shown"

        @Volatile
        private var instance: YLDefaultManager? = null

        @JvmStatic
        fun getInstance(context: Context): YLDefaultManager {
            val appContext = context.applicationContext ?: context
            return instance?.takeIf { it.appContext === appContext } ?: synchronized(this) {
                instance?.takeIf { it.appContext === appContext } ?: YLDefaultManager(appContext).also { instance = it }
            }
        }
    }
}
