/*
 * Tracks the view model and Component of a point-card cell but writes nothing to its views:
 * executeBindings only clears the dirty flags. Both setters raise bit 1 of mDirtyFlags and request
 * a rebind, and invalidateAll resets the flags to 1. No field is observed, so onFieldChange
 * declines every change. Setting either variable therefore changes no view on its own.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import li.yapp.sdk.R;
import li.yapp.sdk.features.point2.domain.entity.PointCardLayout.Component;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

public class CellPointCardBindingImpl extends CellPointCardBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // The root is slot 0 and is reached without an id entry. The three inner views take slots
        // 2 to 4 of the 5 that mapBindings fills.
        sViewsWithIds.put(R.id.content_container, 2);
        sViewsWithIds.put(R.id.image, 3);
        sViewsWithIds.put(R.id.point_container, 4);
    }

    public CellPointCardBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private CellPointCardBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // cellContainer is bindings[0], the root, so the same view serves as both.
        super(component, view, 0, (FrameLayout) bindings[0], (FrameLayout) bindings[2], (ImageView) bindings[3], (LinearLayout) bindings[4]);
        this.mDirtyFlags = -1L;
        // Clears the root's tag before setRootTag stores this binding on it.
        this.cellContainer.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLPointCardViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setComponent(@Nullable Component component) {
        this.mComponent = component;
        synchronized (this) {
            // Shares bit 1 with setViewModel, so the flags cannot tell which variable changed. The
            // rebind covers both either way.
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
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
        // There are no observable slots (localFieldCount 0), so there is no change to act on.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Rejects every id; both variables are set only through their typed setters.
        return false;
    }
}
