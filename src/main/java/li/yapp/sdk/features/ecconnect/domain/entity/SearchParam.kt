package li.yapp.sdk.features.ecconnect.domain.entity

import android.net.Uri
import li.yapp.sdk.features.ecconnect.domain.entity.components.QueryParamInfo

/**
 * The conditions the product list is searched with. As a query: `keyword`, `sort`, `category`,
 * each toggle that is on as `<key>=1`, and each multiple-choice filter as `<key>=<id>,<id>`.
 */
data class SearchParam(
    var freeWord: String? = null,
    var toggles: List<QueryParamInfo.Toggle>? = null,
    var sort: String? = null,
    var category: QueryParamInfo.Category? = null,
    var selections: Map<String, List<String>> = emptyMap(),
) : GsonParcelable {

    fun getStringParam(): String = getStringParam("&", true)

    /**
     * @param encode true for a URL query (values encoded), false for a readable list such as a
     * screen title.
     */
    fun getStringParam(separator: String, encode: Boolean): String {
        val pairs = mutableListOf<Pair<String, String>>()
        freeWord?.takeIf { it.isNotEmpty() }?.let { pairs.add(KEY_KEYWORD to it) }
        sort?.let { pairs.add(KEY_SORT to it) }
        category?.let { pairs.add(KEY_CATEGORY to it.value.id) }
        toggles?.filter { it.isOn }?.forEach { pairs.add(it.key to "1") }
        selections.filter { it.value.isNotEmpty() }.forEach { (key, ids) -> pairs.add(key to ids.joinToString(",")) }
        return pairs.joinToString(separator) { (key, value) ->
            if (encode) "${Uri.encode(key)}=${Uri.encode(value, ",")}" else "$key=$value"
        }
    }

    companion object {
        const val KEY_KEYWORD = "keyword"
        const val KEY_SORT = "sort"
        const val KEY_CATEGORY = "category"

        @JvmField val CREATOR = GsonParcelable.Creator(SearchParam::class.java)

        /** The tab link may carry an initial keyword and sort in its query. */
        fun getSearchParamFromUri(uri: Uri): SearchParam = SearchParam(
            freeWord = uri.getQueryParameter(KEY_KEYWORD),
            sort = uri.getQueryParameter(KEY_SORT),
        )
    }
}
