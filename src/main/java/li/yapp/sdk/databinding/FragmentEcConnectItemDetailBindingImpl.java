/*
 * Shows one product from the detail view model. Each rebind observes the view model's item data
 * LiveData in local field 0, writes the item name into the header text, and routes taps on the buy
 * button container to the view model. setViewModel, invalidateAll and changes to the observed
 * LiveData raise a dirty flag under the object's lock and request a rebind. executeBindings clears
 * that flag before it reads anything.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel;
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductDetailInfo;

import li.yapp.sdk.R;

public class FragmentEcConnectItemDetailBindingImpl extends FragmentEcConnectItemDetailBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // Each id gets the slot that the private constructor casts. Slots run from 1 to 8, so the
        // array of 9 built in the public constructor covers them.
        sViewsWithIds.put(R.id.scroll_view, 1);
        sViewsWithIds.put(R.id.header_container, 2);
        sViewsWithIds.put(R.id.header_text, 3);
        sViewsWithIds.put(R.id.detail_container, 4);
        sViewsWithIds.put(R.id.buy_button_container, 5);
        sViewsWithIds.put(R.id.buy_button_background, 6);
        sViewsWithIds.put(R.id.buy_button, 7);
        sViewsWithIds.put(R.id.progress_bar, 8);
    }

    private boolean dirty = true;

    public FragmentEcConnectItemDetailBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 9, null, sViewsWithIds));
    }

    private FragmentEcConnectItemDetailBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One local field, slot 0, for the item data LiveData.
        super(component, view, 1, (ScrollView) bindings[1], (LinearLayout) bindings[2], (TextView) bindings[3], (LinearLayout) bindings[4], (FrameLayout) bindings[5], (ImageView) bindings[6], (TextView) bindings[7], (ProgressBar) bindings[8]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel viewModel) {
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
            // Cleared before the reads, so a change that lands during binding sets it again and is
            // not lost.
            dirty = false;
        }
        YLEcConnectDetailViewModel viewModel = mViewModel;
        // With no view model, observe receives null: the slot drops its old LiveData and item is
        // null.
        ProductDetailInfo item = observe(0, viewModel == null ? null : viewModel.getItemData());
        // A missing item or view model blanks the header text.
        headerText.setText(item == null ? null : item.getName());
        if (viewModel != null) {
            // Set only when a view model is present. The method reference is taken on each rebind,
            // so a new view model replaces the listener.
            buyButtonContainer.setOnClickListener(viewModel::onClickBuyButton);
        }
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
        return false;
    }
}
