/*
 * Paints a coupon card from its cell. setCell and invalidateAll mark the binding dirty and ask for
 * a rebind. executeBindings then reads the cell's LiveData values once, loads an image through
 * Glide, and wires the two click handlers. The values are read with getValue and are not observed,
 * so a later change inside the cell shows only after another setCell or invalidateAll. Where a
 * design colour is null, the view keeps its own colour.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import li.yapp.sdk.R;
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;
import li.yapp.sdk.features.coupon.domain.YLCouponCell;

public class CellCouponListBindingImpl extends CellCouponListBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot numbers follow the layout's order, and 0 is the root. So mapBindings needs eight
        // slots, and the constructor picks each view by its slot.
        sViewsWithIds.put(R.id.card, 1);
        sViewsWithIds.put(R.id.image, 2);
        sViewsWithIds.put(R.id.image_title_background, 3);
        sViewsWithIds.put(R.id.image_title, 4);
        sViewsWithIds.put(R.id.title, 5);
        sViewsWithIds.put(R.id.used, 6);
        sViewsWithIds.put(R.id.favorite, 7);
    }

    public CellCouponListBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 8, null, sViewsWithIds));
    }

    private CellCouponListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // The favourite switch sits at slot 7 but is the second constructor argument; the casts
        // pair each slot with its role.
        super(component, view, 0, (View) bindings[1], (YLLottieSwitchView) bindings[7], (ImageView) bindings[2],
                (TextView) bindings[4], (ImageView) bindings[3], (TextView) bindings[5], (TextView) bindings[6]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setCell(@Nullable YLCouponCell cell) {
        this.mCell = cell;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /**
     * The card shows the coupon's image, or the text-only image with the title on it; the title
     * below in the design colours; the heart where the coupon can be a favourite (a tap hands the
     * card on, which the favourite animation shrinks and grows); a "used" mark.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLCouponCell cell = mCell;
        // With no cell, the method returns before touching any view, so the views keep whatever
        // they last showed.
        if (cell == null) {
            return;
        }
        // Only one of the photo and the text-only overlay is shown. With an image, the background
        // and the overlay title are hidden. Otherwise the text-only image is loaded behind the
        // title.
        if (cell.getHasImage()) {
            Glide.with(image).load(cell.getImageUrl().getValue()).into(image);
            imageTitleBackground.setVisibility(View.GONE);
            imageTitle.setVisibility(View.GONE);
        } else {
            Glide.with(imageTitleBackground).load(cell.getTextOnlyImageUrl().getValue()).into(imageTitleBackground);
            imageTitleBackground.setVisibility(View.VISIBLE);
            imageTitle.setVisibility(View.VISIBLE);
            imageTitle.setText(cell.getTitle().getValue());
            Integer noImageColor = cell.getDesignConfig().getTitleNoImageColor().getValue();
            if (noImageColor != null) imageTitle.setTextColor(noImageColor);
        }
        // Each name is built from the cell id, for example the image prefix followed by id 12.
        // This gives each card and each image a transition name that differs between coupons.
        image.setTransitionName(YLCouponCell.TRANSITION_IMAGE + cell.getId());
        card.setTransitionName(YLCouponCell.TRANSITION_CARD + cell.getId());
        title.setText(cell.getTitle().getValue());
        Integer titleColor = cell.getDesignConfig().getTitleColor().getValue();
        if (titleColor != null) title.setTextColor(titleColor);
        Integer titleBackground = cell.getDesignConfig().getTitleBackgroundColor().getValue();
        if (titleBackground != null) title.setBackgroundColor(titleBackground);
        Integer favoriteVisibility = cell.getFavoriteVisibility().getValue();
        // A null visibility value hides both the heart and the used mark, instead of leaving them
        // in their layout state.
        favorite.setVisibility(favoriteVisibility != null ? favoriteVisibility : View.GONE);
        Integer usedVisibility = cell.getUsedVisibility().getValue();
        used.setVisibility(usedVisibility != null ? usedVisibility : View.GONE);
        // The listeners capture this cell, so rebinding with a new cell replaces them.
        card.setOnClickListener(v -> cell.onClick(card, image));
        favorite.setOnClickListener(v -> cell.onFavoriteClick(card));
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
            this.mDirtyFlags = 2L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return false;
    }
}
