/*
 * Applies a looked-up address to the address item's sub-fields and then moves focus on. Each part
 * is written only when it carries data: the prefecture when its id list is non-empty, and the city
 * and the three address lines when their text is non-empty. A missing sub-item is skipped. The
 * last text field written decides where focus goes next.
 */
package form2.listeners;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import li.yapp.sdk.features.form2.domain.entity.components.InputAddressComponentInfo;
import li.yapp.sdk.features.form2.domain.entity.components.InputTextComponentInfo;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputAddressComponentItem;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputTextComponentItem;

public final class AddressInfoConsumer extends Lambda implements Function1 {
    public final InputAddressComponentItem item;

    public AddressInfoConsumer(InputAddressComponentItem inputAddressComponentItem) {
        // Arity 1: the function is invoked with a single InputAddressComponentInfo.
        super(1);
        this.item = inputAddressComponentItem;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object o) {
        // The cast throws ClassCastException if any other type is passed.
        InputAddressComponentInfo inputAddressComponentInfo2 = (InputAddressComponentInfo) o;
        List<String> selectionIds = inputAddressComponentInfo2.getPrefectureFieldInfo().getSelectionIds();
        // An empty list counts as no data, so an existing prefecture selection is left as it is
        // rather than cleared.
        if (selectionIds.isEmpty()) {
            selectionIds = null;
        }
        // Tracks the last filled field; focus moves on from there
        InputTextComponentItem inputTextComponentItem2 = null;
        if (selectionIds != null) {
            InputSelectComponentItem inputSelectComponentItem = this.item.prefectureItem;
            if (inputSelectComponentItem != null) {
                inputSelectComponentItem.updateSelections(selectionIds);
            }
        }
        // The city value is used without a null check. The address lines below may be absent as a
        // whole or may have a null value.
        String value = inputAddressComponentInfo2.getCityFieldInfo().getValue();
        // Empty city text is skipped, so the city field keeps whatever it already holds.
        if (!(value.length() > 0)) {
            value = null;
        }
        if (value != null) {
            InputTextComponentItem inputTextComponentItem3 = this.item.cityItem;
            if (inputTextComponentItem3 != null) {
                inputTextComponentItem3.updateText(value);
                inputTextComponentItem2 = inputTextComponentItem3;
            }
        }
        InputTextComponentInfo address1FieldInfo = inputAddressComponentInfo2.getAddress1FieldInfo();
        if (address1FieldInfo != null) {
            String value2 = address1FieldInfo.getValue();
            if (value2 != null && value2.length() > 0) {
                InputTextComponentItem inputTextComponentItem4 = this.item.address1Item;
                if (inputTextComponentItem4 != null) {
                    inputTextComponentItem4.updateText(value2);
                    inputTextComponentItem2 = inputTextComponentItem4;
                }
            }
        }
        InputTextComponentInfo address2FieldInfo = inputAddressComponentInfo2.getAddress2FieldInfo();
        if (address2FieldInfo != null) {
            String value3 = address2FieldInfo.getValue();
            if (value3 != null && value3.length() > 0) {
                InputTextComponentItem inputTextComponentItem5 = this.item.address2Item;
                if (inputTextComponentItem5 != null) {
                    inputTextComponentItem5.updateText(value3);
                    inputTextComponentItem2 = inputTextComponentItem5;
                }
            }
        }
        // Later fields overwrite the tracked item, so the order city, address1, address2, address3
        // decides which one is kept. The prefecture is never tracked.
        InputTextComponentInfo address3FieldInfo = inputAddressComponentInfo2.getAddress3FieldInfo();
        if (address3FieldInfo != null) {
            String value4 = address3FieldInfo.getValue();
            if (value4 != null && value4.length() > 0) {
                InputTextComponentItem inputTextComponentItem6 = this.item.address3Item;
                if (inputTextComponentItem6 != null) {
                    inputTextComponentItem6.updateText(value4);
                    inputTextComponentItem2 = inputTextComponentItem6;
                }
            }
        }
        // Focus first tries to advance from the last filled field. Only if requestNextFocus
        // returns false does that field take focus itself. Example: city and address1 are filled
        // and address2 and address3 are empty, so focus moves on from address1. If no text field
        // was filled, focus is left alone.
        if (!(inputTextComponentItem2 == null || inputTextComponentItem2.requestNextFocus()) && inputTextComponentItem2 != null) {
            inputTextComponentItem2.requestFocus();
        }
        // Returns Unit because a Kotlin Function1 must return a value.
        return Unit.INSTANCE;
    }
}
