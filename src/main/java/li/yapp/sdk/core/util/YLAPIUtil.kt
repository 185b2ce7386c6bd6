package li.yapp.sdk.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import li.yapp.sdk.R

/**
 * Where the content server is and how the app names itself to it.
 *
 * The server's base URL is a setting: the system property [ENDPOINT_PROPERTY] if set, else the
 * manifest meta-data [ENDPOINT_META_DATA].
 */
object YLAPIUtil {
    const val ENDPOINT_PROPERTY = "li.yapp.sdk.endpoint"
    const val ENDPOINT_META_DATA = "li.yapp.sdk.ENDPOINT"

    @JvmStatic
    fun endpoint(context: Context): Uri {
        val url = System.getProperty(ENDPOINT_PROPERTY)
            ?: context.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData?.getString(ENDPOINT_META_DATA)
            ?: ""
        return Uri.parse(url)
    }

    /**
     * A path on the content server, e.g. "api/content/tabbar", as a full URL.
     */
    @JvmStatic
    fun getAbsoluteUrl(context: Context, path: String): String {
        if (path.startsWith("http://") || path.startsWith("https://")) {
            return path
        }
        return endpoint(context).buildUpon().appendEncodedPath(path.trimStart('/')).build().toString()
    }

    /**
     * True for the content server's own pages, which describe a screen as JSON.
     */
    @JvmStatic
    fun isWebViewLink(context: Context, url: String): Boolean =
        url.startsWith(getAbsoluteUrl(context, "api/"))

    @JvmStatic
    fun getApplicationUniqueIdentifier(context: Context): String = context.getString(R.string.sku)

    @JvmStatic
    fun getUserAgent(context: Context): String {
        val version = try {
            context.packageManager.getPackageInfo(context.packageName, 0).versionName
        } catch (e: PackageManager.NameNotFoundException) {
            null
        } ?: ""
        return "${context.getString(R.string.app_name)}/$version (Android ${Build.VERSION.RELEASE}; ${Build.MODEL}) " +
            "API/${context.getString(R.string.api_level)}"
    }
}
