/*
 * Runs the two coupon network calls on the IO dispatcher with a no-cache client. One fetches the
 * feed, which must answer 2xx and is parsed with Gson. The other uses a coupon. A failed fetch
 * comes back as a failed Result, and a use is reported as a UseResult in which any exception
 * becomes Failed.
 */
package li.yapp.sdk.features.coupon.domain

import android.content.Context
import com.google.gson.Gson
import dagger.hilt.android.qualifiers.ApplicationContext
import javax.inject.Inject
import javax.inject.Singleton
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import li.yapp.sdk.core.util.YLNetworkUtil
import li.yapp.sdk.features.coupon.data.api.YLCouponJSON
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody

/**
 * Reads the coupon feed and uses a coupon on the server (POST `{coupon}/use`). The server answers
 * a coupon already used with 409 and an unknown one with 404.
 */
@Singleton
class YLCouponManager @Inject constructor(@ApplicationContext private val context: Context) {

    /**
     * Outcome of useCoupon: 2xx gives Used, 409 AlreadyUsed, 404 Unknown, and any other status or
     * thrown exception Failed.
     */
    sealed class UseResult {
        object Used : UseResult()
        object AlreadyUsed : UseResult()
        object Unknown : UseResult()
        object Failed : UseResult()
    }

    suspend fun fetchCoupons(url: String): Result<YLCouponJSON> = withContext(Dispatchers.IO) {
        runCatching {
            YLNetworkUtil.noCacheClient(context).newCall(YLNetworkUtil.requestOnlyBuilder(url).build()).execute().use { response ->
                check(response.isSuccessful) { "coupon feed ${response.code}" }
                Gson().fromJson(response.body!!.string(), YLCouponJSON::class.java)
            }
        }
    }

    suspend fun useCoupon(couponUrl: String): UseResult = withContext(Dispatchers.IO) {
        runCatching {
            // All trailing slashes are trimmed first, so ".../c/7/" posts an empty body to
            // ".../c/7/use".
            val request = Request.Builder().url(couponUrl.trimEnd('/') + "/use").post(ByteArray(0).toRequestBody()).build()
            YLNetworkUtil.noCacheClient(context).newCall(request).execute().use { response ->
                when {
                    response.isSuccessful -> UseResult.Used
                    response.code == 409 -> UseResult.AlreadyUsed
                    response.code == 404 -> UseResult.Unknown
                    else -> UseResult.Failed
                }
            }
        }.getOrDefault(UseResult.Failed)
    }
}
