package li.yapp.sdk.core.util

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri

/**
 * A URL seen from the app: whether it is one of the content server's shared assets, and whether
 * two URLs name the same page.
 */
class YLUri(private val context: Context, private val url: String) {
    private val uri: Uri = Uri.parse(url)

    val isYappliAsset: Boolean
        get() = url.startsWith(YLAPIUtil.getAbsoluteUrl(context, "asset/platform/"))

    /** True for a URL on the content server's host. */
    val isApiHost: Boolean
        get() = uri.host != null && uri.host == YLAPIUtil.endpoint(context).host

    /**
     * True for a URL on the host the manifest meta-data [EXCEPTION_HOST_META_DATA] names (codes printed
     * for another server); false when none is set.
     */
    val isExceptionHost: Boolean
        get() = uri.host != null && uri.host == context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData?.getString(EXCEPTION_HOST_META_DATA)

    fun isSameOriginAndPathOnAccountType(other: String): Boolean {
        val otherUri = Uri.parse(other)
        return uri.scheme == otherUri.scheme && uri.host == otherUri.host &&
            uri.port == otherUri.port && uri.path == otherUri.path
    }

    override fun toString(): String = url

    companion object {
        const val EXCEPTION_HOST_META_DATA = "li.yapp.sdk.EXCEPTION_HOST"

        @JvmStatic
        fun from(context: Context, url: String): YLUri = YLUri(context, url)
    }
}
