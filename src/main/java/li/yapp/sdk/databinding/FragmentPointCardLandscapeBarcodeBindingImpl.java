/*
 * Wires the hybrid card layout's four views into its binding and tracks changes to the view model.
 * mapBindings fills a five-slot array, with the root in slot 0 and the ids in sViewsWithIds in
 * slots 1 to 4; the private constructor casts these and passes them up. setViewModel and
 * invalidateAll set the one dirty bit and request a rebind. executeBindings only clears that bit,
 * so the view model is stored here without any view reading it.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import li.yapp.sdk.R;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

public class FragmentPointCardLandscapeBarcodeBindingImpl extends FragmentPointCardLandscapeBarcodeBinding {
    /**
     * Slot numbers must match the constructor's casts; for example, first_container is slot 1 and
     * barcode is slot 4.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means a rebind is pending and 0 means none, as hasPendingBindings reports.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.first_container, 1);
        sViewsWithIds.put(R.id.second_container, 2);
        sViewsWithIds.put(R.id.third_container, 3);
        sViewsWithIds.put(R.id.barcode, 4);
    }

    public FragmentPointCardLandscapeBarcodeBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Five slots: the root and the four mapped views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private FragmentPointCardLandscapeBarcodeBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (LinearLayout) bindings[1], (LinearLayout) bindings[2], (LinearLayout) bindings[3], (ImageView) bindings[4]);
        // All bits stay set until invalidateAll narrows them to bit 1.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLPointCardViewModel viewModel) {
        // The model is stored before the flag is raised, so the scheduled pass sees it.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // Clearing the flags is the whole pass, because no view here reads the view model.
            this.mDirtyFlags = 0L;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable field is bound, so a field change never triggers a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // No variable id is accepted; the view model goes in only through setViewModel.
        return false;
    }
}
