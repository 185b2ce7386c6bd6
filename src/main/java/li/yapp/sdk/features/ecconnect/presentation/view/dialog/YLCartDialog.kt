package li.yapp.sdk.features.ecconnect.presentation.view.dialog

import android.app.Dialog
import android.os.Bundle
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import li.yapp.sdk.R

/**
 * Shown once an item is in the cart: go to the cart, or keep shopping.
 */
class YLCartDialog : DialogFragment() {

    interface Callback {
        fun openCartWeb()
    }

    private var callback: Callback? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        AlertDialog.Builder(requireContext())
            .setMessage(R.string.ec_connect_cart_dialog_message)
            // Removed from the detail's fragments before the cart page replaces the detail, so back
            // from the cart does not bring the dialog again.
            .setPositiveButton(R.string.ec_connect_cart_dialog_proceed) { _, _ -> dismissNow(); callback?.openCartWeb() }
            .setNegativeButton(R.string.ec_connect_cart_dialog_continue, null)
            .create()

    companion object {
        fun newInstance(callback: Callback): YLCartDialog = YLCartDialog().apply { this.callback = callback }
    }
}
