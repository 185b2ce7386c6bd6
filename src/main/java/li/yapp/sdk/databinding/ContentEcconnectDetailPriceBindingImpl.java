/*
 * Concrete binding that fills the price labels from the view model. Each rebind reads the item
 * price into priceLabel and the price colour into both priceLabel and taxLabel. The two LiveData
 * are registered in local field slots 0 and 1, so a change in either one sets the binding dirty
 * and schedules another pass. setViewModel, invalidateAll and onFieldChange all set the same dirty
 * flag under the instance lock.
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
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel;

import li.yapp.sdk.R;

public class ContentEcconnectDetailPriceBindingImpl extends ContentEcconnectDetailPriceBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // price_label and tax_label map to slots 1 and 2, in that order.
        sViewsWithIds.put(R.id.price_label, 1);
        sViewsWithIds.put(R.id.tax_label, 2);
    }

    private boolean dirty = true;

    public ContentEcconnectDetailPriceBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private ContentEcconnectDetailPriceBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Two observed fields are reserved: the item price in slot 0 and the price colour in slot
        // 1.
        super(component, view, 2, (TextView) bindings[1], (TextView) bindings[2]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirty = true;
        }
        // Requests the rebind that will observe the new model's LiveData.
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables and the LiveData they observe. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared first, so a change posted during this pass is kept for the next one.
            dirty = false;
        }
        YLEcConnectDetailViewModel viewModel = mViewModel;
        // With no model, or no price value yet, the label text is set to null, which shows an
        // empty label.
        priceLabel.setText(observe(0, viewModel == null ? null : viewModel.getItemPrice()));
        Integer color = observe(1, viewModel == null ? null : viewModel.getPriceColor());
        // A null colour leaves both labels with the colour they already had. Only the colour of
        // taxLabel is set here, never its text.
        if (color != null) {
            priceLabel.setTextColor(color);
            taxLabel.setTextColor(color);
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        // Registers the given LiveData in the slot before reading it, replacing whatever that slot
        // watched before.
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
        // Every observed change counts, so a new price or colour always leads to a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The model can only be set through setViewModel; generic ids are rejected.
        return false;
    }
}
