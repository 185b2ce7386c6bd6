package li.yapp.sdk.support

import android.content.Context

/**
 * クラッシュ報告用の窓口。現在の実装では何も送信しない。
 */
object YLCrashlytics {

    @JvmStatic
    fun setLatestConnection(requestUrl: String, response: String) {
    }

    @JvmStatic
    fun sendException(context: Context, e: Exception) {
    }

    @JvmStatic
    fun log(message: String) {
    }
}
