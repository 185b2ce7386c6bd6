package form2.listeners

import androidx.appcompat.app.AlertDialog
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import li.yapp.sdk.R
import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo
import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem

/**
 * The postal-code lookup of an address field, run in the item's scope: asks the content server for
 * the address of the code in [info] and offers it in a dialog, whose choice hands it to
 * [onSelected]. A code the server does not know (or no answer) leaves the fields as they are.
 * [completion] is the continuation a compiled suspend lambda is made with; its caller passes none.
 */
class AddressPrefectureLoader(
    private val item: InputAddressComponentItem,
    private val info: InputAddressComponentInfo,
    private val onSelected: (InputAddressComponentInfo) -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val postalCode = info.postalCodeFieldInfo.value.orEmpty()
        val address = item.viewModel.getAddress(postalCode).getOrNull() ?: return
        val found = info.copy(
            prefectureFieldInfo = info.prefectureFieldInfo.copy(selectionIds = listOf(address.prefecture).filter { it.isNotEmpty() }),
            cityFieldInfo = info.cityFieldInfo.copy(value = address.city),
            address1FieldInfo = info.address1FieldInfo?.copy(value = address.address1),
            address2FieldInfo = info.address2FieldInfo?.copy(value = address.address2),
            address3FieldInfo = info.address3FieldInfo?.copy(value = address.address3),
        )
        val context = item.postalCodeItem.binding?.root?.context ?: return
        val text = listOf(found.prefectureFieldInfo.displayValue, address.city, address.address1, address.address2, address.address3)
            .filter { it.isNotEmpty() }.joinToString(" ")
        AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.form2_address_found, postalCode))
            .setItems(arrayOf(text), AddressSelectionClickListener(onSelected, found))
            .setNegativeButton(android.R.string.cancel, null)
            .show()
    }
}
