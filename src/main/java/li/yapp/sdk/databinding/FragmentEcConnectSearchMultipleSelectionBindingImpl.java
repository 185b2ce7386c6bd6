/*
 * Sets the multiple-selection screen's toolbar title from the info variable. setInfo stores the
 * info, raises the dirty flag under the lock and requests a rebind. executeBindings then clears
 * the flag and writes the title from the info's section label. The binding registers no LiveData
 * and has zero local fields.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo;

import li.yapp.sdk.R;

public class FragmentEcConnectSearchMultipleSelectionBindingImpl extends FragmentEcConnectSearchMultipleSelectionBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.toolbar, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.clear, 3);
        sViewsWithIds.put(R.id.ok, 4);
        sViewsWithIds.put(R.id.loading, 5);
    }

    private boolean dirty = true;

    public FragmentEcConnectSearchMultipleSelectionBindingImpl(DataBindingComponent component, @NonNull View view) {
        // The array of 6 covers slots 1 to 5 from the id map.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private FragmentEcConnectSearchMultipleSelectionBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Zero local fields, because this binding registers no observable.
        super(component, view, 0, (Toolbar) bindings[1], (RecyclerView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (LottieAnimationView) bindings[5]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setInfo(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo info) {
        this.mInfo = info;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        SearchMultipleSelectionInfo info = mInfo;
        // A null info clears the title; otherwise the title is the section's label.
        toolbar.setTitle(info == null ? null : info.getSection().getLabel());
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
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
        // Raises the flag and queues a rebind, which rewrites the title from the current info.
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // No variable id is taken here; info is set through setInfo.
        return false;
    }
}
