package li.yapp.sdk.core.util

import android.content.Context
import android.net.ConnectivityManager
import dagger.hilt.android.EntryPointAccessors
import li.yapp.sdk.di.ApplicationEntryPoint
import li.yapp.sdk.di.OkHttpClientModule
import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * The network state, and requests that always go to the server (stamps, coupons: never an answer
 * from the cache).
 */
object YLNetworkUtil {

    @JvmStatic
    fun isOnline(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as? ConnectivityManager ?: return false
        @Suppress("DEPRECATION")
        return manager.activeNetworkInfo?.isConnected == true
    }

    /**
     * A GET of [url] that skips the HTTP cache.
     */
    @JvmStatic
    fun requestOnlyBuilder(url: String): Request.Builder =
        Request.Builder().url(url).cacheControl(CacheControl.FORCE_NETWORK)

    /**
     * The app's client (its headers and cookies) without its HTTP cache and its cache fallbacks, so
     * an error answer reaches the caller as the server sent it.
     */
    @JvmStatic
    fun noCacheClient(context: Context): OkHttpClient =
        EntryPointAccessors.fromApplication(context.applicationContext, ApplicationEntryPoint::class.java)
            .okHttpClient()
            .newBuilder()
            .apply {
                interceptors().removeAll {
                    it is OkHttpClientModule.AssetCacheInterceptor || it is OkHttpClientModule.ResponseCacheInterceptor
                }
            }
            .cache(null)
            .build()
}
