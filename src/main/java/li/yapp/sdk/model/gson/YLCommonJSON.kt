package li.yapp.sdk.model.gson

import okhttp3.Response

/**
 * Base of the JSON documents read through Gsonizer; the raw response is attached after parsing.
 */
open class YLCommonJSON {
    @Transient
    var response: Response? = null
}
