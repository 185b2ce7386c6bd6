/*
 * Re-applies the cell container's stored background drawable each time it is invoked, while
 * keeping the padding the container has at that moment, and returns Unit.
 */
package li.yapp.sdk.features.atom.presentation.view.builder;

import app.util2.p;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import li.yapp.sdk.core.domain.util.RectDp;
import li.yapp.sdk.core.presentation.extension.ViewExtKt;

public final class CellContainerStyler extends p implements Function0 {
    /**
     * The same container is both read and written on every call, and it is fixed at construction.
     */
    public final SectionRecyclerViewBuilder.Adapter.CellContainer cellContainer;

    public CellContainerStyler(SectionRecyclerViewBuilder.Adapter.CellContainer cellContainer) {
        super(0);
        this.cellContainer = cellContainer;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        SectionRecyclerViewBuilder.Adapter.CellContainer cellContainer = this.cellContainer;
        // Setting the background resets the padding, so it is restored afterwards.
        RectDp padding = ViewExtKt.getPadding(cellContainer);
        cellContainer.setBackground(cellContainer.backgroundDrawable);
        ViewExtKt.setPadding(cellContainer, padding);
        return Unit.a;
    }
}
