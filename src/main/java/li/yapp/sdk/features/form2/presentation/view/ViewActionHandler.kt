/*
 * Acts only on ScanBarcode view actions and ignores every other action. It first stores the
 * target's key on the fragment, then launches the barcode reader limited to the allowed barcode
 * types.
 */
package li.yapp.sdk.features.form2.presentation.view

import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel

class ViewActionHandler(
    private val fragment: Form2InputPageFragment,
) : Function1<Form2ViewModel.ViewAction, Unit> {

    override fun invoke(viewAction: Form2ViewModel.ViewAction) {
        if (viewAction is Form2ViewModel.ViewAction.ScanBarcode) {
            fragment.targetKey = viewAction.target.key
            fragment.launchBarcodeReader(viewAction.availableBarcodeTypes)
        }
    }
}
