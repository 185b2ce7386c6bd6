/*
 * Concrete binding for the form screen. It maps the layout's view ids to array slots, hands the
 * views to the base class and tracks a pending rebind with one dirty bit. Both setters store their
 * variable, set that bit and call requestRebind. executeBindings then only clears the bit and
 * writes nothing to the views. setVariable and onFieldChange return false, so variables change
 * only through the typed setters and no observed field causes work.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import eightbitlab.com.blurview.BlurView;
import li.yapp.sdk.R;
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

public class FragmentForm2BindingImpl extends FragmentForm2Binding {
    /**
     * Maps each view id to its slot in the array built by mapBindings; slot 0 is kept for the root
     * view.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 marks a pending bind; it is read and written only inside synchronized(this).
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image, 1);
        sViewsWithIds.put(R.id.fragment_container, 2);
        sViewsWithIds.put(R.id.progress_blur, 3);
        sViewsWithIds.put(R.id.progress_bar_blur, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }

    public FragmentForm2BindingImpl(DataBindingComponent component, @NonNull View view) {
        // Six slots: the root at index 0 and the five views with ids at indexes 1 to 5.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private FragmentForm2BindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ImageView) bindings[1], (FrameLayout) bindings[2], (BlurView) bindings[3], (ProgressBar) bindings[4], (ProgressBar) bindings[5]);
        // Starts with every bit set; invalidateAll narrows it to bit 1 and requests the first
        // pass, after the root's tag is cleared and this binding is recorded on it.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable Form2ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Both variables share bit 1, so a change to either schedules the same single pass.
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setAppearance(@Nullable FormLayoutInfo.Appearance appearance) {
        this.mAppearance = appearance;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The progress views follow the view model's state through Form2StateObserver.
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True from construction until the next executeBindings, and again after any setter
            // call.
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return false;
    }
}
