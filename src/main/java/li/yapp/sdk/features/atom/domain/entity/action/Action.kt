package li.yapp.sdk.features.atom.domain.entity.action

import android.net.Uri

/**
 * A link that a block or item opens through the router.
 */
data class Action(
    val uri: Uri,
    val mimeType: String,
    val rel: String,
) {
    val hasAction: Boolean
        get() = uri != Uri.EMPTY

    companion object {
        val EMPTY = Action(Uri.EMPTY, "", "")
    }
}
