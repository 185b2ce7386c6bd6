package li.yapp.sdk.model.gson.fragmented

/**
 * The server's answer to the first start of the app: the ADID it gave this install.
 */
class YLBigBangJSON(val adid: String) {
    override fun toString(): String = "YLBigBangJSON(adid=$adid)"
}
