/*
 * Implements the related item binding. setItem stores the summary, marks the binding dirty and
 * requests a rebind. executeBindings then sets the name text and starts a Glide load into the
 * image. Nothing is observed, so a change inside the summary shows only after setItem or
 * invalidateAll runs another pass. The dirty flag, guarded by the object lock, links the setter,
 * hasPendingBindings and each pass.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;

import android.widget.ImageView;
import android.widget.TextView;
import li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo;

import li.yapp.sdk.R;

public class CellEcConnectRelatedItemBindingImpl extends CellEcConnectRelatedItemBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        // image, name, price and tax take slots 1 to 4.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.name, 2);
        sViewsWithIds.put(R.id.price, 3);
        sViewsWithIds.put(R.id.tax, 4);
    }

    private boolean dirty = true;

    public CellEcConnectRelatedItemBindingImpl(DataBindingComponent component, @NonNull View view) {
        // 5 slots: slot 0 plus the four ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private CellEcConnectRelatedItemBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 0 local fields. invalidateAll queues the first pass, which with no item sets a null name
        // and passes a null model to Glide.
        super(component, view, 0, (ImageView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.components.ProductSummaryInfo item) {
        this.mItem = item;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets the name and image from the item; the adapter sets the price and tax. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before mItem is read, so a setItem during this pass triggers one more.
            dirty = false;
        }
        ProductSummaryInfo item = mItem;
        // A null item empties the name instead of keeping a recycled value.
        name.setText(item == null ? null : item.getName());
        // Glide.with(image) ties the request to the host of image. into(image) replaces any load
        // already pending on this view, so a recycled cell does not end up with the older image.
        Glide.with(image).load(item == null ? null : item.getImageUrl()).into(image);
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
