package li.yapp.sdk.model.gson

/**
 * A flag of an entry: scheme names the flag (e.g. "...tabbar?more"), term holds its value.
 */
class YLCategory {
    var scheme: String = ""
    var term: String = ""
}
