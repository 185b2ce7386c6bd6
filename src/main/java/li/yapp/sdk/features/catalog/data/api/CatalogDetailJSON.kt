package li.yapp.sdk.features.catalog.data.api

/** The products of one catalog shown one after another in the vertical viewer. */
data class CatalogDetailJSON(val feed: Feed) {
    data class Feed(val id: String?, val title: String?, val entry: List<Entry>)

    data class Link(val href: String?)

    data class Content(val src: String?)

    data class Entry(val id: String?, val title: String?, val content: Content?, val link: List<Link>?)
}
