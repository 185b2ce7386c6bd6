/*
 * Zero-argument callback that asks the select item's view model to show its bottom sheet. The
 * section titles and adapters come from two shared references. SelectFocusListener builds it with
 * the references it has just filled.
 */
package form2.listeners;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Ref;

import li.yapp.sdk.features.form2.presentation.view.item.input.InputSelectComponentItem;

public final class BottomSheetOpener extends Lambda implements Function0 {
    public final Ref.ObjectRef<List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>> adaptersRef;
    public final Ref.ObjectRef<List<String>> selectionsRef;
    public final InputSelectComponentItem item;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        InputSelectComponentItem inputSelectComponentItem = this.item;
        // The references are read when the callback is invoked, not when it is built, so changes
        // to their elements in between are seen. The item's multiple-selection flag, bottom-sheet
        // appearance and action channel go with them, and the fifth argument is null.
        inputSelectComponentItem.viewModel.showBottomSheet(this.selectionsRef.element, this.adaptersRef.element, inputSelectComponentItem.componentInfo.getMultipleSelection(), inputSelectComponentItem.componentInfo.getAppearance().getBottomSheet(), null, inputSelectComponentItem.getBottomSheetActionChannel());
        return Unit.INSTANCE;
    }

    public BottomSheetOpener(InputSelectComponentItem inputSelectComponentItem, Ref.ObjectRef<List<String>> selectionsRef, Ref.ObjectRef<List<RecyclerView.Adapter<? extends RecyclerView.ViewHolder>>> adaptersRef) {
        super(0);
        this.item = inputSelectComponentItem;
        this.selectionsRef = selectionsRef;
        this.adaptersRef = adaptersRef;
    }
}
