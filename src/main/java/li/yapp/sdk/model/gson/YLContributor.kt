package li.yapp.sdk.model.gson

/**
 * A contributor of an entry; for paid content its name holds the product id of the purchase.
 */
class YLContributor {
    var name: String = ""
}
