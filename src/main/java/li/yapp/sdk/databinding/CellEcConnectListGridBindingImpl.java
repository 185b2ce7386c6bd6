/*
 * Implements the product grid cell binding. Each of the eight setters stores its value, marks the
 * binding dirty under the object lock and requests a rebind. executeBindings then copies the
 * cell's texts, price choice, favorite flag and click listener onto the views, and rewrites the
 * margins of six views from the spacing fields. No LiveData is registered, so a change inside the
 * cell shows only after setItem or invalidateAll. The margin step runs whether or not a cell is
 * set.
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
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell;

import li.yapp.sdk.R;

public class CellEcConnectListGridBindingImpl extends CellEcConnectListGridBinding {
    /**
     * Twelve ids map to slots 1 to 12. The order differs from the field order: item_regular_price
     * comes last, at 12.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.item_image, 1);
        sViewsWithIds.put(R.id.skeleton_image, 2);
        sViewsWithIds.put(R.id.favorite, 3);
        sViewsWithIds.put(R.id.item_sub_name, 4);
        sViewsWithIds.put(R.id.item_name, 5);
        sViewsWithIds.put(R.id.price_container, 6);
        sViewsWithIds.put(R.id.item_price, 7);
        sViewsWithIds.put(R.id.tax_label, 8);
        sViewsWithIds.put(R.id.new_icon, 9);
        sViewsWithIds.put(R.id.sale_icon, 10);
        sViewsWithIds.put(R.id.item_stock, 11);
        sViewsWithIds.put(R.id.item_regular_price, 12);
    }

    private boolean dirty = true;

    /**
     * Replaces all four margins of view, in pixels, then sets the params back so the next layout
     * pass uses them. Precondition: the view's layout params must be MarginLayoutParams, or the
     * cast throws ClassCastException.
     */
    private static void margins(View view, int left, int top, int right, int bottom) {
        android.view.ViewGroup.MarginLayoutParams params = (android.view.ViewGroup.MarginLayoutParams) view.getLayoutParams();
        params.setMargins(left, top, right, bottom);
        view.setLayoutParams(params);
    }

    public CellEcConnectListGridBindingImpl(DataBindingComponent component, @NonNull View view) {
        // 13 slots: slot 0 plus the twelve ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 13, null, sViewsWithIds));
    }

    private CellEcConnectListGridBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0, which no id above claims, becomes rootContainer. itemRegularPrice is read from
        // slot 12 and passed before newIcon, saleIcon and itemStock (slots 9 to 11) to match the
        // parameter order.
        super(component, view, 0, (ConstraintLayout) bindings[0], (ImageView) bindings[1], (ImageView) bindings[2], (YLLottieSwitchView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (LinearLayout) bindings[6], (TextView) bindings[7], (TextView) bindings[8], (TextView) bindings[12], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setItem(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell item) {
        // Every setter follows the same order: store, mark dirty, then requestRebind, so the pass
        // sees the new value.
        this.mItem = item;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setImageLabelsMargin(@Nullable int imageLabelsMargin) {
        this.mImageLabelsMargin = imageLabelsMargin;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setLabelsSideMargin(@Nullable int labelsSideMargin) {
        this.mLabelsSideMargin = labelsSideMargin;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setSubTitleAndTitleMargin(@Nullable int subTitleAndTitleMargin) {
        this.mSubTitleAndTitleMargin = subTitleAndTitleMargin;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setTitleAndPriceMargin(@Nullable int titleAndPriceMargin) {
        this.mTitleAndPriceMargin = titleAndPriceMargin;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setPriceAndStockMargin(@Nullable int priceAndStockMargin) {
        this.mPriceAndStockMargin = priceAndStockMargin;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setLabelsBottomMargin(@Nullable int labelsBottomMargin) {
        this.mLabelsBottomMargin = labelsBottomMargin;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setPriceItemsGap(@Nullable int priceItemsGap) {
        this.mPriceItemsGap = priceItemsGap;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Cleared before any field is read, so a setter that runs during this pass marks the
            // binding again.
            dirty = false;
        }
        YLEcConnectCell item = mItem;
        // A null item skips this block, leaving the texts, the favorite state and the click
        // listener as last bound.
        if (item != null) {
            itemSubName.setText(item.getBrandName());
            itemName.setText(item.getName());
            // On sale, the sale price is the price, and the regular price shows under it.
            String salePrice = item.getSalePrice();
            itemPrice.setText(salePrice != null ? salePrice : item.getPrice());
            taxLabel.setText(item.getTaxText());
            // Example: salePrice "800" with price "1000" gives itemPrice "800" and a visible
            // itemRegularPrice "1000". A null salePrice gives itemPrice "1000" and a hidden,
            // emptied itemRegularPrice.
            itemRegularPrice.setText(salePrice != null ? item.getPrice() : null);
            itemRegularPrice.setVisibility(salePrice != null ? View.VISIBLE : View.GONE);
            favorite.setSelected(item.isFavorite());
            favorite.changeSwitchStatus(item.isFavorite());
            // The lambda captures this pass's item. A new item replaces the listener on the next
            // pass.
            rootContainer.setOnClickListener(v -> item.onClick());
        }
        // Example: side spacing 16 and image-labels spacing 8 give itemSubName margins of 16, 8,
        // 16, 0 in pixels.
        margins(itemSubName, mLabelsSideMargin, mImageLabelsMargin, mLabelsSideMargin, 0);
        margins(itemName, mLabelsSideMargin, mSubTitleAndTitleMargin, mLabelsSideMargin, 0);
        margins(priceContainer, mLabelsSideMargin, mTitleAndPriceMargin, mLabelsSideMargin, 0);
        // Only the left margin is set, to mPriceItemsGap. The other three become 0, here and for
        // itemRegularPrice.
        margins(taxLabel, mPriceItemsGap, 0, 0, 0);
        margins(itemRegularPrice, mPriceItemsGap, 0, 0, 0);
        // itemStock alone gets a bottom margin, taken from mLabelsBottomMargin.
        margins(itemStock, mLabelsSideMargin, mPriceAndStockMargin, mLabelsSideMargin, mLabelsBottomMargin);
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
