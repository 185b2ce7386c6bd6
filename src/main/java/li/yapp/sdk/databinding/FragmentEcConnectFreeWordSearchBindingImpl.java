/*
 * Connects the free-word search layout to its view model in both directions. Each rebind reads the
 * view model's free-word LiveData through observe in local field 0 and copies it into the search
 * field when the two differ. The first rebind that has a view model also adds a single text
 * watcher that writes typed text back to that LiveData. Setting either variable, invalidateAll and
 * a LiveData change all raise the dirty flag under the lock and lead to another rebind.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.widget.EditText;
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel;

import li.yapp.sdk.R;

public class FragmentEcConnectFreeWordSearchBindingImpl extends FragmentEcConnectFreeWordSearchBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.search_text, 1);
        sViewsWithIds.put(R.id.history_list, 2);
    }

    private boolean dirty = true;
    /**
     * Becomes true once the text watcher is attached, so repeated rebinds do not stack one watcher
     * per pass.
     */
    private boolean listening;

    public FragmentEcConnectFreeWordSearchBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private FragmentEcConnectFreeWordSearchBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One local field: slot 0 holds the free-word LiveData registration.
        super(component, view, 1, (EditText) bindings[1], (RecyclerView) bindings[2]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.FreeWordSearchViewAppearance appearance) {
        this.mAppearance = appearance;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectFreeWordSearchViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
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
        YLEcConnectFreeWordSearchViewModel viewModel = mViewModel;
        String word = observe(0, viewModel == null ? null : viewModel.getFreeWord());
        // Skipping equal text stops a loop. The watcher writes typed text to the LiveData, the
        // LiveData change triggers a rebind, and setting the same text again would fire the
        // watcher once more. For example, typing "ab" stores "ab"; the rebind then reads "ab",
        // finds it equal and leaves the field alone.
        if (word != null && !word.equals(searchText.getText().toString())) {
            searchText.setText(word);
        }
        if (viewModel != null && !listening) {
            // Two-way: what the user types goes back to the view model.
            listening = true;
            searchText.addTextChangedListener(new android.text.TextWatcher() {
                @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
                @Override public void onTextChanged(CharSequence s, int start, int before, int count) {}
                @Override public void afterTextChanged(android.text.Editable s) {
                    // Reads mViewModel at the time of each edit, so a view model set later still
                    // receives the text; with none set, edits are dropped.
                    YLEcConnectFreeWordSearchViewModel vm = mViewModel;
                    // The equality check keeps a value already in the LiveData from being set
                    // again, which would notify observers for no change.
                    if (vm != null && !s.toString().equals(vm.getFreeWord().getValue())) vm.getFreeWord().setValue(s.toString());
                }
            });
        }
        // Replaced on every rebind, and a null view model clears the listener. The method
        // reference is bound to the view model current at this rebind.
        searchText.setOnEditorActionListener(viewModel == null ? null : viewModel::onEditorAction);
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        // Points slot localFieldId at this LiveData so its changes reach onFieldChange. A null
        // LiveData leaves the slot without a source, and the method returns null.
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
        synchronized (this) {
            dirty = true;
        }
        // Returning true tells the base class the change needs a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is accepted here; callers use the typed setters.
        return false;
    }
}
