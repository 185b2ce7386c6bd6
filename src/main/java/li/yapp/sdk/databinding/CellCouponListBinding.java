/*
 * Holds the seven views of a coupon card, from the image and its title overlay to the used mark
 * and the favourite switch, along with the coupon cell being shown. The static methods inflate or
 * bind the cell_coupon_list layout and cast the result. A subclass decides what each view shows
 * when the bindings run.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.core.presentation.view.customview.YLLottieSwitchView;
import li.yapp.sdk.features.coupon.domain.YLCouponCell;

/** Binding for the cell_coupon_list layout: one coupon card with its favourite heart. */
public abstract class CellCouponListBinding extends ViewDataBinding {
    @NonNull
    public final View card;

    /**
     * A YLLottieSwitchView rather than a plain view; taps on it are passed to the coupon cell.
     */
    @NonNull
    public final YLLottieSwitchView favorite;

    @NonNull
    public final ImageView image;

    @NonNull
    public final TextView imageTitle;

    @NonNull
    public final ImageView imageTitleBackground;

    @NonNull
    public final TextView title;

    @NonNull
    public final TextView used;

    /**
     * Null until setCell runs, and read through getCell.
     */
    @Bindable
    protected YLCouponCell mCell;

    /**
     * The parameter order differs from the layout's id order, so callers must pass the views by
     * role, not by their position in the layout.
     */
    protected CellCouponListBinding(Object component, View root, int localFieldCount, View card,
            YLLottieSwitchView favorite, ImageView image, TextView imageTitle, ImageView imageTitleBackground,
            TextView title, TextView used) {
        super(component, root, localFieldCount);
        this.card = card;
        this.favorite = favorite;
        this.image = image;
        this.imageTitle = imageTitle;
        this.imageTitleBackground = imageTitleBackground;
        this.title = title;
        this.used = used;
    }

    public abstract void setCell(@Nullable YLCouponCell cell);

    @Nullable
    public YLCouponCell getCell() {
        return mCell;
    }

    @NonNull
    public static CellCouponListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return (CellCouponListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_coupon_list, root,
                attachToRoot, null);
    }

    public static CellCouponListBinding bind(@NonNull View view) {
        return (CellCouponListBinding) ViewDataBinding.bind(null, view, R.layout.cell_coupon_list);
    }
}
