package li.yapp.sdk.model.gson

/**
 * A link of an entry (Atom-style): where it points, which screen type opens it, and its relation.
 */
class YLLink {
    var href: String = ""
    var type: String = ""
    var rel: String? = null
    var title: String? = null
}
