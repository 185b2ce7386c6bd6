/*
 * Forwards events and content views to Repro.
 */
package li.yapp.sdk.support

import io.repro.android.Repro

/**
 * Repro へのイベント・画面送信の窓口
 */
object YLRepro {

    fun track(key: String, values: MutableMap<String, String>) {
        // The values are copied into a Map<String, Any>, the property type that Repro.track takes.
        Repro.track(key, values.toMutableMap<String, Any>())
    }

    /**
     * @param contentId コンテンツID
     * @param contentName コンテンツ名
     * @param contentCategory カテゴリ
     * @param extras その他のプロパティ
     */
    fun trackViewContent(contentId: String, contentName: String?, contentCategory: String?, extras: Map<String, Any>?) {
        // A null name, category or extras is left out; extras goes in whole as one nested
        // property.
        val properties = mutableMapOf<String, Any>()
        contentName?.let { properties["content_name"] = it }
        contentCategory?.let { properties["content_category"] = it }
        extras?.let { properties["extras"] = it }
        Repro.trackViewContent(contentId, properties)
    }
}
