/*
 * Starts the address lookup when the address input loses focus while a lookup is pending. The
 * lookup runs as a coroutine in the item's own scope. It is built from the item's component info,
 * and its result goes to an AddressInfoConsumer that fills the item's sub-fields.
 */
package form2.listeners;

import android.view.View;

import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem;

import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

public final class AddressFocusListener implements View.OnFocusChangeListener {
    public final InputAddressComponentItem item;

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        InputAddressComponentItem inputAddressComponentItem = this.item;
        if (!hasFocus && inputAddressComponentItem.addressLookupPending) {
            // The item itself is the CoroutineScope here. launch returns at once and the loader
            // runs later.
            BuildersKt.launch(inputAddressComponentItem, EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new AddressPrefectureLoader(inputAddressComponentItem, inputAddressComponentItem.componentInfo, new AddressInfoConsumer(inputAddressComponentItem), null));
            // The flag is cleared right after launching, so another blur starts no second lookup
            // until the flag is set again.
            inputAddressComponentItem.addressLookupPending = false;
        }
    }

    public AddressFocusListener(InputAddressComponentItem inputAddressComponentItem) {
        this.item = inputAddressComponentItem;
    }
}
