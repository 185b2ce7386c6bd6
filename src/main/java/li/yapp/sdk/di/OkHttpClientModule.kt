/*
 * Builds the app's single OkHttpClient for Hilt and defines the interceptors it installs. A GET
 * request first enters AssetCacheInterceptor, whose chain.proceed runs ResponseCacheInterceptor,
 * which in turn reaches the network interceptors that add device, identity and locale headers.
 * Failures flow back the other way. ResponseCacheInterceptor falls back to OkHttp's disk cache,
 * then AssetCacheInterceptor falls back to files bundled under the assets folder request_cache,
 * named by a hex digest of the URL. Cookies are read from and written to the WebView
 * CookieManager, so WebView pages and native calls share one cookie store.
 */
package li.yapp.sdk.di

import android.content.Context
import android.content.SharedPreferences
import android.content.res.AssetManager
import android.provider.Settings
import android.text.TextUtils
import android.webkit.CookieManager
import androidx.preference.PreferenceManager
import com.facebook.stetho.okhttp3.StethoInterceptor
import com.newrelic.agent.android.instrumentation.Instrumented
import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.android.qualifiers.ApplicationContext
import dagger.hilt.components.SingletonComponent
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.net.HttpURLConnection
import java.util.Locale
import java.util.concurrent.TimeUnit
import li.yapp.sdk.BaseApplication
import li.yapp.sdk.R
import li.yapp.sdk.config.YLDefaultManager
import li.yapp.sdk.core.util.YLAPIUtil
import li.yapp.sdk.core.util.YLAppcapsuleUtil
import li.yapp.sdk.core.util.YLStringUtil
import li.yapp.sdk.core.util.YLUri
import li.yapp.sdk.model.YLAdIDManager
import okhttp3.Cache
import okhttp3.CacheControl
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl
import okhttp3.Interceptor
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Request
import okhttp3.Response
import okhttp3.ResponseBody.Companion.toResponseBody
import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
class OkHttpClientModule {

    /**
     * Bridges OkHttp to the WebView cookie store. loadForRequest takes the cookie string for the
     * URL, splits it on ';' and parses each piece against that URL. Pieces that Cookie.parse
     * rejects are dropped, and a null or empty string yields no cookies.
     */
    inner class WebviewCookieHandler : CookieJar {
        private val cookieManager = CookieManager.getInstance()

        override fun loadForRequest(url: HttpUrl): List<Cookie> {
            val cookies: String? = cookieManager.getCookie(url.toString())
            return if (cookies != null && cookies.isNotEmpty()) {
                val cookieStringList = cookies.split(";")
                cookieStringList.mapNotNull { cookieString ->
                    return@mapNotNull Cookie.parse(url, cookieString)
                }
            } else {
                emptyList()
            }
        }

        override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) {
            cookies.forEach { cookie ->
                cookieManager.setCookie(url.toString(), cookie.toString())
            }
            // flush writes the cookies just set to persistent storage.
            cookieManager.flush()
        }
    }

    /**
     * Application identifier seen by the previous provideOkHttpClient call on this module
     * instance. A disk cache is attached only when the current identifier differs from it.
     */
    private var cachedApplicationId: String? = null

    @Provides
    @Singleton
    fun provideOkHttpClient(@ApplicationContext context: Context, ylAdIDManager: YLAdIDManager): OkHttpClient {
        val okHttpClient: OkHttpClient.Builder = OkHttpClient.Builder()

        // cache
        val currentApplicationId = YLAPIUtil.getApplicationUniqueIdentifier(context)
        if (currentApplicationId != cachedApplicationId) {
            cachedApplicationId = currentApplicationId
            val rootDir = context.cacheDir
            // Gives each application identifier its own cache folder, e.g. "abc" maps to
            // <cacheDir>/request_cache/abc. An empty identifier leaves the client without a disk
            // cache.
            val requestCacheDir = if (currentApplicationId.isNotEmpty() && rootDir != null) {
                File(File(rootDir, "request_cache"), currentApplicationId)
            } else {
                null
            }
            requestCacheDir?.let {
                // Cache size limit is 10 × 1024 × 1024 = 10,485,760 bytes.
                okHttpClient.cache(Cache(it, 10L * 1024 * 1024))
            }
        }
        okHttpClient.cookieJar(WebviewCookieHandler())

        val interceptor = UserAgentInterceptor(context, ylAdIDManager)
        // Network interceptors run only for requests that reach the network, so responses served
        // straight from OkHttp's cache never pass through them.
        okHttpClient.networkInterceptors().add(interceptor)
        okHttpClient.networkInterceptors().add(StethoInterceptor())

        val cacheInterceptor = AssetCacheInterceptor(context)
        // AssetCacheInterceptor is added before ResponseCacheInterceptor, so it wraps it and sees
        // its final result, including the synthetic error codes it builds.
        okHttpClient.interceptors().add(cacheInterceptor)

        val noNetworkCacheInterceptor = ResponseCacheInterceptor(context)
        okHttpClient.interceptors().add(noNetworkCacheInterceptor)

        okHttpClient.apply {
            // The connect and write timeouts are 3 seconds, and the read timeout is 30 seconds.
            connectTimeout(3, TimeUnit.SECONDS)
            writeTimeout(3, TimeUnit.SECONDS)
            readTimeout(30, TimeUnit.SECONDS)
        }
        return okHttpClient.build()
    }

    /**
     * Rewrites each outgoing request with identity, platform and locale headers, read afresh on
     * every call. advertisingId is open so a subclass can supply a different value.
     */
    @Instrumented
    open class UserAgentInterceptor(
        private val context: Context,
        private val adIdManager: YLAdIDManager
    ) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val originalRequest = chain.request()
            val udid = udid()
            val adid = applicationDeviceId()
            val ua = userAgent()
            val oldUdid = oldUdid()
            val idfa = advertisingId()
            val app = context
            // A null ANDROID_ID becomes "", so the X-ANDROIDID header is still sent, with an empty
            // value.
            val androidId = Settings.Secure.getString(app.contentResolver, Settings.Secure.ANDROID_ID)?:""

            val request = originalRequest.newBuilder().apply {
                // Removing the header before setting it leaves exactly one User-Agent header on
                // the request.
                removeHeader("User-Agent")
                header("User-Agent", ua)
                header("X-UDID", udid)
                header("X-ANDROIDID", androidId)
                val locale = Locale.getDefault()
                header("Accept-Language", localeToBcp47Language(locale))
                header("X-PLATFORM-TYPE", "Google")
                // X-ADID is sent only when the identifier is non-empty and the URL text does not
                // contain "api/app". For example, any URL whose path includes api/app goes out
                // without it.
                if (!TextUtils.isEmpty(adid) // APIで使うADIDが取得できた場合
                    && !originalRequest.url.toString().contains("api/app")  //launcherのgetConfigにはこのヘッダをつけない
                ) {
                    header("X-ADID", adid)
                }
                if (oldUdid != null && oldUdid.isNotEmpty()) {
                    header("X-UDID-OLD", oldUdid)
                }
                if (idfa.isNotEmpty()) {
                    header("X-IDFA", idfa)
                }

                val apiLevel = app.getString(R.string.api_level)
                header("X-API-VERSION", apiLevel)

                // The UDID scheme version is fixed at "3" for every request.
                header("X-UDID-VERSION", "3")

                //Appcapsule使用時に、AppcapsuleIDをヘッダーに仕込む
                YLAppcapsuleUtil.addAppcapsuleIdToHeader(this, app)
            }.build()

            return chain.proceed(request)
        }

        open fun advertisingId(): String = adIdManager.getAndRefreshIfNone(context)

        fun applicationDeviceId(): String {
            val manager = YLDefaultManager.getInstance(context)
            return manager.getADID(manager.sku)
        }

        fun userAgent(): String = YLAPIUtil.getUserAgent(context)

        fun oldUdid(): String? = YLDefaultManager.getInstance(context).oldUDID

        fun udid(): String  = YLDefaultManager.getInstance(context).udid

        companion object {
            /**
             * Builds a BCP 47 language tag from the locale's fields by hand. For example, en/US
             * gives "en-US", iw/IL gives "he-IL", and no/NO/NY gives "nn-NO".
             */
            private fun localeToBcp47Language(locale: Locale): String {
                var language = locale.language
                var region = locale.country
                var variant = locale.variant

                // Workaround locale incorrectly matching no vs nb. Indonesian and Hebrew are also
                // correct.
                if (language == "no" && region == "NO" && variant == "NY") {
                    language = "nn"
                    region = "NO"
                    variant = ""
                }

                // BCP47 canonicalizes language codes but requires valid ISO-639 codes
                if (language.isEmpty() || !language.matches("\\p{Alpha}{2,8}".toRegex())) {
                    language = "und" // Follow the Locale#toLanguageTag() behavior
                }

                // Legacy ISO codes that Locale can still report are mapped to their current forms.
                if (language == "iw") {
                    language = "he"
                } else if (language == "in") {
                    language = "id"
                } else if (language == "ji") {
                    language = "yi"
                }

                // region is already (correctly) in uppercase format, no need to call toUpperCase()
                if (!region.matches("\\p{Alpha}{2}|\\p{Digit}{3}".toRegex())) {
                    region = ""
                }

                // A variant is kept only if it is 5–8 alphanumerics or a digit followed by 3
                // alphanumerics. "POSIX" survives, while "NY" is dropped.
                if (!variant.matches("\\p{Alnum}{5,8}|\\p{Digit}\\p{Alnum}{3}".toRegex())) {
                    variant = ""
                }

                var tag = StringBuilder(language)

                if (region.isNotEmpty()) {
                    tag.append('-').append(region)
                }
                if (variant.isNotEmpty()) {
                    tag.append('-').append(variant)
                }

                return tag.toString()
            }
        }
    }

    /**
     * For GET requests, returns the live response when it succeeds. Otherwise it serves a bundled
     * asset stored for that URL, or an empty error response that carries the live status code or
     * 500.
     */
    @Instrumented
    class AssetCacheInterceptor(private val context: Context) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            val request = chain.request()
            // GET以外は処理しない
            if (request.method != "GET") {
                return (chain.proceed(request))
            }

            // In preview builds with the debug preference on, the network is skipped and tempCode
            // stays 0.
            val skipRealRequest = skipRealRequest(context)
            val tempCode =
                    if (!skipRealRequest) {
                        try {
                            TAG.d { "Network start" }

                            // The return inside apply leaves intercept itself with the successful
                            // response. An unsuccessful one only yields its status code.
                            chain.proceed(request).apply {
                                if (isSuccessful) {
                                    TAG.d { "Network success :${request}" }

                                    return this
                                }
                            }.code
                        } catch (e: IOException) {
                            // A failed call is recorded as 0, meaning "no status". That later
                            // becomes 500 if no asset is found.
                            0
                        } catch (e: NullPointerException) {
                            0
                        }
                    } else {
                        0
                    }

            // 通信になんらかの問題があった場合、前回起動時の差分用キャッシュ試みる
            TAG.d { "try local cache" }
            var url: String = request.url.toString()

            // The asset name is the hex digest of the full URL string, query included, so any
            // change to the URL text changes the file looked up.
            val hex = makeHex(url)

            var stream: InputStream? = null
            val manager: AssetManager = context.assets
            val bytes: ByteArray

            // try local cache
            val path = File("request_cache", hex).path
            try {
                TAG.d { "start cache file path:${path}" }

                stream = manager.open(path)
            } catch (e: IOException) {
                // http <-> https の切り替え忘れ対策
                if (url.startsWith("https://")) {
                    url = "http://" + url.removePrefix("https://")
                } else if (url.startsWith("http://")) {
                    url = "https://" + url.removePrefix("http://")
                }

                val switchedCache = File(
                        "request_cache",
                        makeHex(url)
                )
                try {

                    TAG.d {
                        val fd = switchedCache.path
                        "start switch cache file path:${fd}"
                    }

                    stream = manager.open(switchedCache.path)
                } catch (e: IOException) {
                    /* not found */
                }
            }

            return if (stream != null) {
                TAG.d {
                    "open success path:${path}"
                }

                try {
                    // use closes the asset stream even if reading throws.
                    bytes = stream.use { readbyte(it) }
                    val responseBody = bytes.toResponseBody(
                            "application/*".toMediaTypeOrNull()
                    )

                    Response.Builder()
                            .apply {
                                body(responseBody)
                                code(HttpURLConnection.HTTP_OK)
                                message("OK")
                                protocol(Protocol.HTTP_1_1)
                                request(request)
                            }
                            .build()
                } catch (e: IOException) {
                    TAG.d {
                        "read byte failed:${e.message}"
                    }

                    val responseBody = "".toResponseBody("application/*".toMediaTypeOrNull())
                    // A network 404 yields 404 here. A thrown exception or a skipped request
                    // leaves 0, which becomes 500.
                    val code = if (tempCode != 0) { tempCode } else { HttpURLConnection.HTTP_INTERNAL_ERROR }
                    Response.Builder()
                            .apply {
                                code(code)
                                body(responseBody)
                                message("ERROR")
                                protocol(Protocol.HTTP_1_1)
                                request(request)
                            }
                            .build()
                }
            } else {
                TAG.d {
                    "open failed path:${path}"
                }

                val responseBody = "".toResponseBody("application/*".toMediaTypeOrNull())
                val code = if (tempCode != 0) { tempCode } else { HttpURLConnection.HTTP_INTERNAL_ERROR }
                Response.Builder()
                        .apply {
                            code(code)
                            body(responseBody)
                            message("ERROR")
                            protocol(Protocol.HTTP_1_1)
                            request(request)
                        }
                        .build()
            }
        }

        /**
         * Both checks must hold: the app is a preview build and the debug_use_request_cache_only
         * preference is true.
         */
        fun skipRealRequest(context: Context): Boolean {
            val preference: SharedPreferences = PreferenceManager.getDefaultSharedPreferences(context)
            val force = preference.getBoolean("debug_use_request_cache_only", false)
            return BaseApplication.isPreview(context) &&
                    force
        }

        fun makeHex(str: String): String {
            return YLStringUtil.md5Hex(str)
        }

        /**
         * Copies the stream in 1024-byte chunks until read returns a negative count at end of
         * stream. It does not close the stream.
         */
        fun readbyte(inputStream: InputStream): ByteArray {
            val byteArrayOutputStream = ByteArrayOutputStream()

            val buffer = ByteArray(1024)
            var length: Int = -1
            while (true) {
                length = inputStream.read(buffer)
                if (length < 0) {
                    break
                }
                byteArrayOutputStream.write(buffer, 0, length)
            }

            return byteArrayOutputStream.toByteArray()
        }
    }

    /**
     * Serves eligible GET requests from OkHttp's disk cache, falling back to it whenever the
     * network fails. URLs that YLUri marks as assets try the cache before the network. Other
     * requests try the network first and fall back to the cached copy.
     */
    @Instrumented
    class ResponseCacheInterceptor(private val context: Context) : Interceptor {

        override fun intercept(chain: Interceptor.Chain): Response {
            TAG.d { "start, class= ${this::class.java}" }

            val request: Request = chain.request()
            var cacheControl: CacheControl = request.cacheControl
            // GET以外は処理しない
            if (request.method != "GET") {
                return chain.proceed(request)
            }

            val yuri = YLUri(context, request.url.toString())
            TAG.d { "uri:${yuri}" }

            // check yappli asset
            if (yuri.isYappliAsset) {
                TAG.d { "try asset/platform/" }

                // fetch from cache
                val builder = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE)
                chain.proceed(builder.build()).apply {
                    if (isSuccessful) {
                        TAG.d { "check done asset/platform/" }

                        return this
                    }
                }.apply {
                    // Discarded responses are closed before the next proceed so their bodies don't
                    // stay open.
                    close()
                }
            }

            var tempCode: Int = 0
            try {
                TAG.d { "Proceed next chain" }

                // An empty CacheControl string means the request carries no directives. max-age=0
                // then makes OkHttp revalidate any cached copy rather than serve it unchecked.
                if (cacheControl.toString().isEmpty()) {
                    cacheControl = CacheControl.Builder()
                            .maxAge(0, TimeUnit.SECONDS)
                            .build()
                }
                val builder = request.newBuilder().cacheControl(cacheControl)
                chain.proceed(builder.build()).apply {
                    if (isSuccessful) {
                        return this
                    }
                }.apply {
                    // Keeps the failing status code so the final error response can report it
                    // instead of 500.
                    tempCode = code
                    close()
                }

            } catch (e: IOException) {
                // skip
            }

            // 通信になんらかの問題があった場合、前回起動時の差分用キャッシュ試みる
            TAG.d { "try local cache" }

            // fetch from cache
            val builder = request.newBuilder().cacheControl(CacheControl.FORCE_CACHE)
            // When the network call failed, any cached copy is served regardless of age, because
            // FORCE_CACHE ignores freshness.
            chain.proceed(builder.build()).apply {
                if (isSuccessful) {

                    TAG.d { "check done Cache" }
                    return this
                }
            }.apply {
                close()
            }

            TAG.d { "chain failed" }
            val responseBody = "".toResponseBody("application/*".toMediaTypeOrNull())
            // For example, a network 503 with no cached copy yields a 503 with an empty body. An
            // IOException leaves tempCode at 0, giving 500.
            val code = if (tempCode != 0) { tempCode } else { HttpURLConnection.HTTP_INTERNAL_ERROR }
            return Response.Builder()
                    .apply {
                        code(code)
                        body(responseBody)
                        message("ERROR")
                        protocol(Protocol.HTTP_1_1)
                        request(request)
                    }
                    .build()
        }
    }

    companion object {
        /**
         * Receiver string for the TAG.d { } log calls made throughout this module.
         */
        val TAG = "OkHttpClientModule"
    }
}
