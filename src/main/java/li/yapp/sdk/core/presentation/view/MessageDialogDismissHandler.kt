package li.yapp.sdk.core.presentation.view

import android.app.Activity

/**
 * A permission message that the screen cannot do without: once it closes, the activity finishes.
 */
class MessageDialogDismissHandler(private val kind: Int, private val activity: Activity) : () -> Unit {
    override fun invoke() {
        activity.finish()
    }
}
