package li.yapp.sdk.core.data.api

import com.google.gson.annotations.SerializedName

/**
 * The review prompt's setting in the CMS: {"dialog_type": "yappli", "triggers": [{"type": "launch", "count": 3}]}.
 */
class ReviewSettingJSON {
    @SerializedName("dialog_type")
    var dialogType: String? = null

    var triggers: List<Trigger> = emptyList()

    class Trigger {
        var type: String? = null
        var count: Int = 0
    }
}
