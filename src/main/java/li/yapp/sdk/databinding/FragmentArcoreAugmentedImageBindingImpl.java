/*
 * Binds the AR augmented-image fragment's layout to a YLARCoreAugmentedImageViewModel. The
 * constructor maps the surface view, the error message and the close button out of the inflated
 * tree. setViewModel and invalidateAll mark the binding dirty and ask for a rebind.
 * executeBindings then observes the view model's isError LiveData, sets the error message's
 * visibility from its current value, and wires the close button to the hosting activity's back
 * dispatcher. A change to that LiveData comes back through onFieldChange, which marks the binding
 * dirty again so the value is read once more.
 */
package li.yapp.sdk.databinding;

import android.app.Activity;

import androidx.activity.ComponentActivity;
import android.content.Context;
import android.content.ContextWrapper;
import android.opengl.GLSurfaceView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import li.yapp.sdk.R;
import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel;

public class FragmentArcoreAugmentedImageBindingImpl extends FragmentArcoreAugmentedImageBinding {
    /**
     * Maps each layout view id to its slot in the array that mapBindings fills; slot 0 is left for
     * the root view.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit set of pending changes: bit 1 comes from setViewModel and invalidateAll, bit 2 from a
     * LiveData change, and zero means nothing is left to rebind. Every read and write holds the
     * binding's own lock.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.surface_view, 1);
        sViewsWithIds.put(R.id.error_message, 2);
        sViewsWithIds.put(R.id.close_button, 3);
    }

    public FragmentArcoreAugmentedImageBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Asks for 4 slots: the root plus the three ids listed in sViewsWithIds.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private FragmentArcoreAugmentedImageBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The 1 is the number of observed local fields, matching the single LiveData registered at
        // id 0 in executeBindings. The casts follow the slot numbers in sViewsWithIds.
        super(component, view, 1, (ImageButton) bindings[3], (TextView) bindings[2], (GLSurfaceView) bindings[1]);
        // Starts with every bit set. invalidateAll below then narrows it to 1, which still counts
        // as pending until the first executeBindings.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLARCoreAugmentedImageViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** The error message shows while viewModel.isError is true; the close button goes back. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            // Flags are cleared before the view model is read, so a change reported during this
            // pass sets a bit again instead of being wiped out.
            this.mDirtyFlags = 0L;
        }
        final YLARCoreAugmentedImageViewModel viewModel = mViewModel;
        // With no view model, null is passed to updateLiveDataRegistration, which drops any
        // earlier observer on slot 0.
        LiveData<Boolean> isError = viewModel == null ? null : viewModel.isError();
        updateLiveDataRegistration(0, isError);
        // Only an explicit TRUE shows the message. A false value, a LiveData that has no value
        // yet, or a missing view model each give GONE.
        boolean error = isError != null && Boolean.TRUE.equals(isError.getValue());
        errorMessage.setVisibility(error ? View.VISIBLE : View.GONE);
        // A new listener replaces the old one on every rebind.
        closeButton.setOnClickListener(v -> {
            Context context = v.getContext();
            // Unwraps context wrappers until it reaches an Activity; for example, a themed wrapper
            // around the activity is peeled off once. The loop also stops at the first context
            // that is not a wrapper.
            while (context instanceof ContextWrapper && !(context instanceof Activity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // When the chain ends in anything other than a ComponentActivity, the click does
            // nothing.
            if (context instanceof ComponentActivity) {
                ((ComponentActivity) context).getOnBackPressedDispatcher().onBackPressed();
            }
        });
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
        synchronized (this) {
            // Any local field id sets bit 2. Returning true makes the base class request a rebind.
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // No variable id is accepted through the generic setter, so the view model has to come in
        // through setViewModel.
        return false;
    }
}
