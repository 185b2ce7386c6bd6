/*
 * Implements the child-category binding with a boolean dirty flag. The constructor maps the back
 * view, the title and the list, attaches the binding to the root and invalidates it. setViewModel,
 * invalidateAll and LiveData changes set the flag and lead to a rebind. executeBindings clears the
 * flag, observes the view model's category title on slot 0 to fill the title text, and routes back
 * clicks to onBackClick. The list's contents are not bound here.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.widget.ImageView;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel;

import li.yapp.sdk.R;

public class FragmentEcConnectCategoryChildBindingImpl extends FragmentEcConnectCategoryChildBinding {
    /**
     * Slots 1 to 3 hold the back view, the title and the list; slot 0 is the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.back, 1);
        sViewsWithIds.put(R.id.title, 2);
        sViewsWithIds.put(R.id.list, 3);
    }

    /**
     * True until the first executeBindings. Every access holds the binding's lock.
     */
    private boolean dirty = true;

    public FragmentEcConnectCategoryChildBindingImpl(DataBindingComponent component, @NonNull View view) {
        // 4 slots: the root plus the three mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private FragmentEcConnectCategoryChildBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One observed local field, the category title LiveData on slot 0.
        super(component, view, 1, (ImageView) bindings[1], (TextView) bindings[2], (RecyclerView) bindings[3]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectCategoryChildViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            // Any setViewModel call marks the whole binding dirty, since one flag covers every
            // input.
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables and the LiveData they observe. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        YLEcConnectCategoryChildViewModel viewModel = mViewModel;
        // With no view model, observe drops the slot 0 observer and returns null, so the title is
        // set to null and shows no text.
        title.setText(observe(0, viewModel == null ? null : viewModel.getCategoryTitle()));
        // The lambda captures this pass's view model; a null model removes the listener.
        back.setOnClickListener(viewModel == null ? null : v -> viewModel.onBackClick());
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        // Passing null unregisters whatever LiveData was on that slot before, so switching view
        // models stops updates from the old one.
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData == null ? null : liveData.getValue();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Any field id sets the flag, and returning true makes the base class request a rebind
        // that re-reads the title.
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Rejects every variable id; the view model is set only through setViewModel.
        return false;
    }
}
