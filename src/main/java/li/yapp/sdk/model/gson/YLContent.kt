package li.yapp.sdk.model.gson

/**
 * The icon (or image) of an entry: src is its file name or URL, filterType how it is tinted.
 */
class YLContent {
    var src: String = ""
    var type: String? = null
    var filterType: Filter = Filter.COLOR

    enum class Filter {
        /** tinted with the tab bar colours */
        COLOR,
        /** drawn as it is */
        NONE,
    }
}
