package li.yapp.sdk.core.util

import android.content.Context
import android.net.Uri

/**
 * A URL seen from the app: whether it is one of the content server's shared assets, and whether
 * two URLs name the same page.
 */
class YLUri(private val context: Context, private val url: String) {
    private val uri: Uri = Uri.parse(url)

    val isYappliAsset: Boolean
        get() = url.startsWith(YLAPIUtil.getAbsoluteUrl(context, "asset/platform/"))

    fun isSameOriginAndPathOnAccountType(other: String): Boolean {
        val otherUri = Uri.parse(other)
        return uri.scheme == otherUri.scheme && uri.host == otherUri.host &&
            uri.port == otherUri.port && uri.path == otherUri.path
    }

    override fun toString(): String = url
}
