/*
 * Dialog click handler that hands an address, bound at construction, to a callback.
 */
package form2.listeners;

import android.content.DialogInterface;

import kotlin.jvm.functions.Function1;

import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo;

public final class AddressSelectionClickListener implements DialogInterface.OnClickListener {
    public final Function1 listener;
    public final InputAddressComponentInfo info;

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        // The dialog and the clicked index are not used; every click passes the same info to the
        // callback.
        this.listener.invoke(this.info);
    }

    public AddressSelectionClickListener(Function1 function1, InputAddressComponentInfo inputAddressComponentInfo) {
        this.listener = function1;
        this.info = inputAddressComponentInfo;
    }
}
