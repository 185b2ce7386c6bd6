/*
 * Maps the shop layout's views into its binding and applies the view model's background colour to
 * the root. mapBindings fills a two-slot array, with the root in slot 0 and map_content in slot 1.
 * setViewModel and invalidateAll raise the dirty bit and request a rebind. executeBindings then
 * clears that bit and paints the root from the model.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.shop.presentation.viewmodel.YLShopViewModel;

public class FragmentShopBindingImpl extends FragmentShopBinding {
    /**
     * R.id.map_content goes to slot 1, which the constructor casts to FrameLayout.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means the view model must be applied and 0 means nothing is pending.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.map_content, 1);
    }

    public FragmentShopBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Two slots: the root and the map container.
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private FragmentShopBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (FrameLayout) bindings[1]);
        // All bits stay set until invalidateAll narrows them to bit 1.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Schedules the first pass; with no view model set yet, that pass changes nothing.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLShopViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** The map's background is the content background colour. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the view is touched, so a model set during this pass
            // raises the bit again.
            this.mDirtyFlags = 0L;
        }
        final YLShopViewModel viewModel = mViewModel;
        // A null view model leaves the root's background as it was, so setting the model back to
        // null does not reset the colour.
        if (viewModel != null) {
            getRoot().setBackgroundColor(viewModel.getContentBackgroundColor());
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
        // No variable id is handled; the model goes in only through setViewModel.
        return false;
    }
}
