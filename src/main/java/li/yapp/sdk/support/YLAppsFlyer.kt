/*
 * Sends AppsFlyer events through a single shared YLAppsFlyer instance, with every open method a
 * no-op in this base class. The companion builds that instance on first use by calling
 * YLAppsFlyerModule's primary constructor reflectively, and falls back to the base class when that
 * fails. Each static method in the companion forwards to the instance, so callers never hold a
 * reference themselves. Because creation is lazy, any companion method can be the first call;
 * setup is not required before sending.
 */
package li.yapp.sdk.support

import android.app.Application
import android.content.Context
import kotlin.reflect.full.primaryConstructor
import li.yapp.appsflyer.YLAppsFlyerModule

/**
 * appsFlyer
 *
 */
open class YLAppsFlyer {
    /**
     * The base implementation does nothing; a subclass created in getInstance supplies real
     * behaviour by overriding these methods.
     */
    open fun setup(application: Application) {}
    open fun dispose(application: Application) {}

    /**
     * AppsFlyerイベント送信(画面遷移)
     * @param context Context
     * @param screenName スクリーン名
     */
    open fun sendScreenEvent(context: Context, screenName: String) {}

    /**
     * AppsFlyerイベント送信(カスタムイベント)
     * @param context Context
     * @param category インタラクションタイプ
     * @param action インタラクション名
     * @param label 名前
     * @param value 値
     */
    open fun sendEvent(context: Context, category: String, action: String, label: String, value: String) {}

    /**
     * AppsFlyerイベント送信(自動タグ付け)
     * @param context Context
     * @param url URL
     */
    open fun sendWebViewEvent(context: Context, url: String?) {}

    /**
     * AppsFlyerイベント送信(購入処理)
     * @param context Context
     * @param revenue 売上
     * @param contentId コンテンツID
     * @param currency 通貨
     * @param description 説明
     */
    open fun sendPurchaseEvent(
        context: Context,
        revenue: String?,
        contentId: String?,
        currency: String?,
        description: String?
    ) {}

    companion object {

        /**
         * Holds the first instance that getInstance creates; it is then returned unchanged for the
         * rest of the process.
         */
        private var instance: YLAppsFlyer? = null

        private fun getInstance(): YLAppsFlyer {
            instance?.let { return it }
            // The subclass is used only if its constructor takes no arguments and the result is a
            // YLAppsFlyer. A null constructor or a failed cast gives the base class. Catching
            // Throwable also catches Errors, such as a class that cannot be loaded, as well as
            // exceptions.
            val created = try {
                YLAppsFlyerModule::class.primaryConstructor?.call() as? YLAppsFlyer ?: YLAppsFlyer()
            } catch (exception: Throwable) {
                // AppsFlyerモジュールが利用できない場合は空実装を使う
                YLAppsFlyer()
            }
            // The no-op fallback is cached too, so a failed reflective lookup is attempted only
            // once.
            instance = created
            return created
        }

        fun setup(application: Application) {
            getInstance().setup(application)
        }

        fun dispose(application: Application) {
            getInstance().dispose(application)
        }

        fun sendScreenEvent(context: Context, screenName: String) {
            getInstance().sendScreenEvent(context, screenName)
        }

        fun sendEvent(context: Context, category: String, action: String, label: String, value: String) {
            getInstance().sendEvent(context, category, action, label, value)
        }

        fun sendWebViewEvent(context: Context, url: String?) {
            getInstance().sendWebViewEvent(context, url)
        }

        fun sendPurchaseEvent(
            context: Context,
            revenue: String?,
            contentId: String?,
            currency: String?,
            description: String?
        ) {
            getInstance().sendPurchaseEvent(context, revenue, contentId, currency, description)
        }
    }
}
