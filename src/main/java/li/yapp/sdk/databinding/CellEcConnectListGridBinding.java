/*
 * Declares the product grid cell binding: thirteen views of the layout, a product cell variable
 * and seven integer spacing variables. The concrete binding reads the cell to fill brand, name,
 * price, tax, regular price and favorite state. It also turns the spacing values into layout
 * margins on each rebind. Each setter stores its value and requests its own rebind, so callers may
 * set them in any order relative to setItem. The getters return the last stored value, and the int
 * getters return 0 before any set.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;
import li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell;

import li.yapp.sdk.R;

/** Binding for the cell_ec_connect_list_grid layout. */
public abstract class CellEcConnectListGridBinding extends ViewDataBinding {
    /**
     * Receives the item click listener during a rebind.
     */
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout rootContainer;
    /**
     * Not written by the concrete binding's executeBindings. The same holds for skeletonImage,
     * newIcon, saleIcon and the text of itemStock.
     */
    @NonNull
    public final android.widget.ImageView itemImage;
    @NonNull
    public final android.widget.ImageView skeletonImage;
    /**
     * Receives the cell's favorite flag twice per rebind: as its selected state and through
     * changeSwitchStatus.
     */
    @NonNull
    public final li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView favorite;
    @NonNull
    public final android.widget.TextView itemSubName;
    @NonNull
    public final android.widget.TextView itemName;
    /**
     * Holds the price row. Its left, top and right margins come from the side spacing and the
     * title-to-price spacing.
     */
    @NonNull
    public final android.widget.LinearLayout priceContainer;
    @NonNull
    public final android.widget.TextView itemPrice;
    @NonNull
    public final android.widget.TextView taxLabel;
    /**
     * Shown only while the cell has a sale price, and then it holds the normal price.
     */
    @NonNull
    public final android.widget.TextView itemRegularPrice;
    @NonNull
    public final android.widget.TextView newIcon;
    @NonNull
    public final android.widget.TextView saleIcon;
    @NonNull
    public final android.widget.TextView itemStock;

    @Bindable
    protected li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell mItem;
    /**
     * Pixel value, since setMargins reads pixels. It is the top margin of itemSubName.
     */
    @Bindable
    protected int mImageLabelsMargin;
    /**
     * Left and right margin applied to itemSubName, itemName, priceContainer and itemStock.
     */
    @Bindable
    protected int mLabelsSideMargin;
    /**
     * Top margin of itemName.
     */
    @Bindable
    protected int mSubTitleAndTitleMargin;
    /**
     * Top margin of priceContainer.
     */
    @Bindable
    protected int mTitleAndPriceMargin;
    /**
     * Top margin of itemStock.
     */
    @Bindable
    protected int mPriceAndStockMargin;
    /**
     * Bottom margin of itemStock, the only bottom margin that any rebind sets.
     */
    @Bindable
    protected int mLabelsBottomMargin;
    /**
     * Left margin of both taxLabel and itemRegularPrice.
     */
    @Bindable
    protected int mPriceItemsGap;

    /**
     * The view parameters come in field order. For itemRegularPrice this differs from its slot in
     * the concrete binding's mapped array.
     */
    protected CellEcConnectListGridBinding(Object component, View root, int localFieldCount, androidx.constraintlayout.widget.ConstraintLayout rootContainer, android.widget.ImageView itemImage, android.widget.ImageView skeletonImage, li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView favorite, android.widget.TextView itemSubName, android.widget.TextView itemName, android.widget.LinearLayout priceContainer, android.widget.TextView itemPrice, android.widget.TextView taxLabel, android.widget.TextView itemRegularPrice, android.widget.TextView newIcon, android.widget.TextView saleIcon, android.widget.TextView itemStock) {
        super(component, root, localFieldCount);
        this.rootContainer = rootContainer;
        this.itemImage = itemImage;
        this.skeletonImage = skeletonImage;
        this.favorite = favorite;
        this.itemSubName = itemSubName;
        this.itemName = itemName;
        this.priceContainer = priceContainer;
        this.itemPrice = itemPrice;
        this.taxLabel = taxLabel;
        this.itemRegularPrice = itemRegularPrice;
        this.newIcon = newIcon;
        this.saleIcon = saleIcon;
        this.itemStock = itemStock;
    }

    public abstract void setItem(@Nullable li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell item);

    @Nullable
    public li.yapp.sdk.features.ecconnect.presentation.model.YLEcConnectCell getItem() {
        return mItem;
    }

    /**
     * Each int setter stores its value and schedules a rebind. The value takes effect when the
     * next pass applies the margins.
     */
    public abstract void setImageLabelsMargin(@Nullable int imageLabelsMargin);

    @Nullable
    public int getImageLabelsMargin() {
        return mImageLabelsMargin;
    }

    public abstract void setLabelsSideMargin(@Nullable int labelsSideMargin);

    @Nullable
    public int getLabelsSideMargin() {
        return mLabelsSideMargin;
    }

    public abstract void setSubTitleAndTitleMargin(@Nullable int subTitleAndTitleMargin);

    @Nullable
    public int getSubTitleAndTitleMargin() {
        return mSubTitleAndTitleMargin;
    }

    public abstract void setTitleAndPriceMargin(@Nullable int titleAndPriceMargin);

    @Nullable
    public int getTitleAndPriceMargin() {
        return mTitleAndPriceMargin;
    }

    public abstract void setPriceAndStockMargin(@Nullable int priceAndStockMargin);

    @Nullable
    public int getPriceAndStockMargin() {
        return mPriceAndStockMargin;
    }

    public abstract void setLabelsBottomMargin(@Nullable int labelsBottomMargin);

    @Nullable
    public int getLabelsBottomMargin() {
        return mLabelsBottomMargin;
    }

    public abstract void setPriceItemsGap(@Nullable int priceItemsGap);

    @Nullable
    public int getPriceItemsGap() {
        return mPriceItemsGap;
    }

    @NonNull
    public static CellEcConnectListGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates cell_ec_connect_list_grid with no binding component.
        return (CellEcConnectListGridBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_ec_connect_list_grid, root, attachToRoot, null);
    }

    @NonNull
    public static CellEcConnectListGridBinding bind(@NonNull View view) {
        // Precondition: view must come from cell_ec_connect_list_grid.
        return (CellEcConnectListGridBinding) ViewDataBinding.bind(null, view, R.layout.cell_ec_connect_list_grid);
    }
}
