/*
 * Concrete binding for the image layout that keeps the favorite toggle in step with the view
 * model. setViewModel, invalidateAll and changes in observed LiveData all set a dirty flag and ask
 * for a rebind. executeBindings then reads isFavorite through observe, which also registers that
 * LiveData in local field slot 0 so its later changes reach onFieldChange. Every path shares the
 * same dirty flag under the instance lock.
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
import androidx.viewpager.widget.ViewPager;
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel;
import me.relex.circleindicator.CircleIndicator;

import li.yapp.sdk.R;

public class ContentEcconnectDetailImageBindingImpl extends ContentEcconnectDetailImageBinding {
    /**
     * Ids map to slots 1 to 6 of the bindings array; the constructor casts each slot to its view
     * type in this same order.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.image_pager, 1);
        sViewsWithIds.put(R.id.left_arrow, 2);
        sViewsWithIds.put(R.id.right_arrow, 3);
        sViewsWithIds.put(R.id.image_indicator, 4);
        sViewsWithIds.put(R.id.image_comment, 5);
        sViewsWithIds.put(R.id.favorite, 6);
    }

    private boolean dirty = true;

    public ContentEcconnectDetailImageBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Seven slots: slot 0 plus the six mapped ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 7, null, sViewsWithIds));
    }

    private ContentEcconnectDetailImageBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // One observed field is reserved, for the isFavorite LiveData in slot 0.
        super(component, view, 1, (ViewPager) bindings[1], (ImageView) bindings[2], (ImageView) bindings[3], (CircleIndicator) bindings[4], (TextView) bindings[5], (YLLottieSwitchView) bindings[6]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectDetailViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirty = true;
        }
        // Requests a rebind rather than binding here, so several changes in a row lead to one
        // later pass.
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables and the LiveData they observe. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before values are read, so a change that arrives during this pass sets it
            // again and is not lost.
            dirty = false;
        }
        YLEcConnectDetailViewModel viewModel = mViewModel;
        // With no model, observe gets null, drops the slot 0 registration and returns null.
        Boolean isFavorite = observe(0, viewModel == null ? null : viewModel.isFavorite());
        // Null and false both mean off; only Boolean.TRUE turns the toggle on.
        boolean on = Boolean.TRUE.equals(isFavorite);
        // The selected state and the switch status are both set from the same value, so they
        // cannot disagree.
        favorite.setSelected(on);
        favorite.changeSwitchStatus(on);
        // A null model clears any click listener left by an earlier model.
        favorite.setOnClickListener(viewModel == null ? null : viewModel.getFavoriteClickListener());
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        // Registering before reading makes the slot follow whichever LiveData the current model
        // supplies, replacing any earlier one.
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
        // Every reported change counts, so each observed update leads to a rebind.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // The model can only be set through setViewModel; generic variable ids are always
        // rejected.
        return false;
    }
}
