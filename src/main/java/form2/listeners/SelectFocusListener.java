/*
 * Opens or closes a select component's bottom sheet as the component gains or loses focus. On
 * gaining focus it builds section titles and adapters according to the group style and stores them
 * in two references. It then hands a BottomSheetOpener over those references to the activity's
 * soft-keyboard-closed hook. On losing focus it hides the sheet and reports the lost focus to the
 * view model.
 */
package form2.listeners;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.ConcatAdapter;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Ref;

import li.yapp.sdk.core.presentation.extension.ActivitySoftkeyboardExtKt;
import li.yapp.sdk.features.form2.domain.entity.components.SelectComponentInfo;
import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

public final class SelectFocusListener implements View.OnFocusChangeListener {
    public final InputSelectComponentItem item;

    public SelectFocusListener(InputSelectComponentItem item) {
        this.item = item;
    }

    @Override // android.view.View.OnFocusChangeListener
    public final void onFocusChange(View v, boolean hasFocus) {
        InputSelectComponentItem inputSelectComponentItem = this.item;
        SelectComponentInfo componentInfo = inputSelectComponentItem.componentInfo;
        if (hasFocus) {
            Context context = null;
            ViewDataBinding viewDataBinding = inputSelectComponentItem.binding;
            // Without a binding, a root or a context nothing is opened, and the method just
            // returns.
            View root = viewDataBinding != null ? viewDataBinding.getRoot() : null;
            if (root != null) {
                context = root.getContext();
            }
            if (context != null) {
                Ref.ObjectRef selectionsRef = new Ref.ObjectRef();
                // Both references start as the empty list. They keep it for a group style ordinal
                // outside 0 to 2.
                EmptyList obj = EmptyList.INSTANCE;
                selectionsRef.element = obj;
                Ref.ObjectRef itemsRef = new Ref.ObjectRef();
                itemsRef.element = obj;
                SelectComponentInfo.GroupStyle groupStyle = componentInfo.getGroupStyle();
                ArrayList obj2 = inputSelectComponentItem.adapters;
                switch (groupStyle.ordinal()) {
                    case 0:
                        Iterable<SelectComponentInfo.ItemGroup> itemGroups = componentInfo.getItemGroups();
                        // The capacity hint is the group count when itemGroups is a collection,
                        // otherwise 10.
                        ArrayList arrayList = new ArrayList(CollectionsKt.collectionSizeOrDefault(itemGroups, 10));
                        for (SelectComponentInfo.ItemGroup itemGroup : itemGroups) {
                            arrayList.add(itemGroup.getName());
                        }
                        // Grouped style gives one title per item group, in group order. For
                        // example, groups named A and B give titles [A, B]. The item's own adapter
                        // list, not a copy, goes to the sheet.
                        selectionsRef.element = arrayList;
                        itemsRef.element = obj2;
                        break;
                    case 1:
                        selectionsRef.element = obj;
                        // No titles; the adapters are merged into one ConcatAdapter built over a
                        // snapshot of the item's adapter list.
                        itemsRef.element = CollectionsKt.listOf(new ConcatAdapter(CollectionsKt.toList(obj2)));
                        break;
                    case 2:
                        selectionsRef.element = obj;
                        // Ordinal 2 is handled the same as ordinal 1.
                        itemsRef.element = CollectionsKt.listOf(new ConcatAdapter(CollectionsKt.toList(obj2)));
                        break;
                }
                // Only an Activity context is passed to the keyboard hook; any other context opens
                // nothing.
                Activity context3 = context instanceof Activity ? (Activity) context : null;
                if (context3 != null) {
                    ActivitySoftkeyboardExtKt.doOnSoftKeyboardClosed(context3, new BottomSheetOpener(inputSelectComponentItem, selectionsRef, itemsRef));
                    return;
                }
                return;
            }
            return;
        }
        // The sheet is hidden before the view model is told that the component lost focus.
        Form2ViewModel form2ViewModel = inputSelectComponentItem.viewModel;
        form2ViewModel.hideBottomSheet();
        form2ViewModel.onComponentLostFocus(componentInfo);
    }
}
