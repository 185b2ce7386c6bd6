package li.yapp.sdk.misc

import android.annotation.SuppressLint
import android.content.Context
import java.net.HttpURLConnection
import java.net.URL
import java.util.Locale
import li.yapp.sdk.R
import li.yapp.sdk.config.YLDefaultManager
import sh.b_2
import sh.c_2
import sh.f_2
import th.d_2

object YLAmostyleUtil {
    private val TAG = YLAmostyleUtil::class.simpleName
    @SuppressLint("CheckResult")
    fun sendUuid(context: Context) {
        // Only builds whose sku resource equals this value send anything; every other build
        // returns at once.
        if (context.getString(R.string.sku) != "14EA0758") {
            return
        }
        val pref = h6.a_2.a(context)
        // Without a stored UUID there is nothing to send, so no request is made.
        if (!pref.contains("UUID")) {
            return
        }
        val manager = YLDefaultManager(context)
        val udid = manager.udid

        val uuid = pref.getString("UUID", null)
        // The sku is lowercased with Locale.US, so the path does not change with the device
        // locale.
        val urlString = "https://d2wvrfml5606lq.cloudfront.net/" +
                "14EA0758".toLowerCase(Locale.US) +
                "?udid=" + udid +
                "&uuid=" + uuid
        val request = sh.a_2 {
            val connection = URL(urlString).openConnection() as HttpURLConnection
            try {
                // Only the response code is read, and the connection is closed even if reading it
                // throws.
                connection.responseCode
            } finally {
                connection.disconnect()
            }
        }
        // Uses the fused observable form of the request when it offers one
        val observable = if ((request as Any) is qh.a_2<*>) {
            (request as qh.a_2<*>).a()
        } else {
            f_2(request)
        }
        val completable = c_2(b_2(d_2(observable)).d(fi.a_2.b), kh.a_2.a())
        completable.a(rh.e({ }, UuidErrorHandler))
    }

    // Errors while sending are ignored
    private object UuidErrorHandler : Function1<Throwable, Unit> {

        override fun invoke(error: Throwable) {
        }
    }
}
