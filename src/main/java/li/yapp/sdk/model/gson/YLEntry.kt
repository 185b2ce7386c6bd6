package li.yapp.sdk.model.gson

/**
 * An entry of a feed as the reader screens receive it (intent extra "entry"); the fields are those of [YLCommonEntry].
 */
open class YLEntry : YLCommonEntry()
