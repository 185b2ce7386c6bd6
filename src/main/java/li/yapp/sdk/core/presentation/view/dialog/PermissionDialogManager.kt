package li.yapp.sdk.core.presentation.view.dialog

import android.content.Context
import androidx.fragment.app.FragmentManager

/**
 * Tells the user that a permission is missing; onDismiss runs when the dialog closes.
 */
object PermissionDialogManager {
    @JvmStatic
    @JvmOverloads
    fun showMessageDialog(
        context: Context,
        fragmentManager: FragmentManager,
        title: String?,
        message: String,
        onDismiss: (() -> Unit)? = null,
    ) {
        val dialog = YLMessageDialog.newInstance(title, message, context.getString(android.R.string.ok))
        dialog.setDismissListener(onDismiss)
        dialog.show(fragmentManager, "PermissionDialog")
    }
}
