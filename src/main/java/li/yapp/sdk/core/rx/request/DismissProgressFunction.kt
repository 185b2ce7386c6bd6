package li.yapp.sdk.core.rx.request

import io.reactivex.functions.Action
import li.yapp.sdk.core.presentation.view.interfaces.YLProgressDialogInterface

/**
 * Hides the request's progress when the request ends, with its answer or an error.
 */
class DismissProgressFunction(private val progressDialog: YLProgressDialogInterface) : Action {
    override fun run() {
        progressDialog.hideProgressDialog()
    }
}
