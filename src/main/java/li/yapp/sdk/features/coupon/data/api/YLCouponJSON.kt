package li.yapp.sdk.features.coupon.data.api

/**
 * The coupon feed. Each entry links to its detail page; `used` and `favorite` are the user's state
 * as the server keeps it, `registrationLinks` the sign-up pages a members-only coupon asks for.
 */
data class YLCouponJSON(val feed: Feed) {
    data class Feed(val id: String, val title: String?, val entry: List<Entry>)

    data class Link(val href: String?, val type: String?)

    data class Content(val src: String?)

    data class Design(val titleColor: String?, val titleBackgroundColor: String?, val titleNoImageColor: String?)

    data class Entry(
        val id: String,
        val title: String?,
        val summary: String?,
        val content: Content?,
        val textOnlyImage: String?,
        val link: List<Link>?,
        val favoriteId: String?,
        val favorite: Boolean?,
        val used: Boolean?,
        val design: Design?,
        val registrationLinks: List<Link>?,
    )
}
