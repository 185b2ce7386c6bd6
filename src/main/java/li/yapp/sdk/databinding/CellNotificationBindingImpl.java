/*
 * Binds one notification row from a YLNotificationCell: summary and date text, an optional image
 * fetched with Glide, and a tap handler. Nothing here is observable, so the only dirty bit is bit
 * 1. It is raised by setCell and invalidateAll and cleared at the start of executeBindings, and
 * onFieldChange always declines. A null cell resets the row instead of leaving the previous cell's
 * content.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.bumptech.glide.Glide;

import li.yapp.sdk.R;
import li.yapp.sdk.features.notification.presentaion.entity.YLNotificationCell;

public class CellNotificationBindingImpl extends CellNotificationBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Gives the four views slots 1 to 4 of the mapped array. Slot 0 is the root, so
        // mapBindings is asked for 5.
        sViewsWithIds.put(R.id.image, 1);
        sViewsWithIds.put(R.id.summary, 2);
        sViewsWithIds.put(R.id.date_container, 3);
        sViewsWithIds.put(R.id.date, 4);
    }

    public CellNotificationBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private CellNotificationBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // localFieldCount 0: this layout registers no observable fields.
        super(component, view, 0, (TextView) bindings[4], (LinearLayout) bindings[3], (ImageView) bindings[1],
                (TextView) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setCell(@Nullable YLNotificationCell cell) {
        this.mCell = cell;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /** summary, dateText and image follow the cell; a tap on the row calls cell.onClick. */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLNotificationCell cell = mCell;
        View root = getRoot();
        // A null cell blanks both texts, hides the image and removes the click listener, then
        // stops. The image view keeps whatever drawable it had, but hidden.
        if (cell == null) {
            summary.setText(null);
            date.setText(null);
            image.setVisibility(View.GONE);
            root.setOnClickListener(null);
            return;
        }
        summary.setText(cell.getSummary());
        date.setText(cell.getDateText());
        // The image is loaded only when getHasImage is true. Otherwise it is set GONE without a
        // load, so a reused row shows no earlier picture.
        if (cell.getHasImage()) {
            image.setVisibility(View.VISIBLE);
            // Glide.with(image) ties the request to the view's lifecycle, and into(image) replaces
            // any load already running on the same view.
            Glide.with(image).load(cell.getImageUrl()).into(image);
        } else {
            image.setVisibility(View.GONE);
        }
        // The method reference hands the tapped view to cell.onClick.
        root.setOnClickListener(cell::onClick);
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
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // Returns false, since no field is observed and no rebind should follow.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return false;
    }
}
