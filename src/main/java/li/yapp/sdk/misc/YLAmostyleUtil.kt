package li.yapp.sdk.misc

import android.annotation.SuppressLint
import android.content.Context
import androidx.preference.PreferenceManager
import io.reactivex.Completable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import li.yapp.sdk.R
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.util.YLAPIUtil

object YLAmostyleUtil {
    private val TAG = YLAmostyleUtil::class.simpleName
    @SuppressLint("CheckResult")
    fun sendUuid(context: Context) {
        // Only builds whose sku resource equals this value send anything; every other build
        // returns at once.
        if (context.getString(R.string.sku) != "14EA0758") {
            return
        }
        val pref = PreferenceManager.getDefaultSharedPreferences(context)
        // Without a stored UUID there is nothing to send, so no request is made.
        if (!pref.contains("UUID")) {
            return
        }
        val manager = YLDefaultManager(context)
        val udid = manager.udid

        val uuid = pref.getString("UUID", null)
        // The sku is lowercased with Locale.US, so the path does not change with the device
        // locale.
        // The host is the server the endpoint setting names (this machine's stand-in), not a fixed one.
        val urlString = YLAPIUtil.getAbsoluteUrl(context, "14EA0758".lowercase(Locale.US)) +
                "?udid=" + udid +
                "&uuid=" + uuid
        val request = Completable.fromAction {
            val connection = URL(urlString).openConnection() as HttpURLConnection
            try {
                // Only the response code is read, and the connection is closed even if reading it
                // throws.
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        }
        request.subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ }, { UuidErrorHandler(it) })
    }

    // Errors while sending are ignored
    private object UuidErrorHandler : Function1<Throwable, Unit> {

        override fun invoke(error: Throwable) {
        }
    }
}
