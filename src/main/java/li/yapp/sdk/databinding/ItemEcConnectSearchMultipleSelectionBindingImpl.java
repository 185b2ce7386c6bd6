/*
 * Fills a multiple-selection row: the ListItem label goes into the title and the appearance's
 * check icon colour tints the check. The two setters, invalidateAll and onFieldChange each raise
 * one boolean dirty flag, and all but onFieldChange request a rebind; executeBindings lowers the
 * flag first, then reads the variables. The title is set even when info is null but the tint only
 * when an appearance is present, so clearing info empties the title while clearing appearance
 * leaves the old tint.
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
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance.List;
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo.ListItem;

import li.yapp.sdk.R;

public class ItemEcConnectSearchMultipleSelectionBindingImpl extends ItemEcConnectSearchMultipleSelectionBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.title, 1);
        // Slots 1 and 2 match the casts in the private constructor; the container needs no entry
        // because it is the root in slot 0.
        sViewsWithIds.put(R.id.check, 2);
    }

    /**
     * Starts true so a new row is pending before its first rebind.
     */
    private boolean dirty = true;

    public ItemEcConnectSearchMultipleSelectionBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Three slots: 0 is the root, read as the item container, and 1 and 2 are the title and
        // check.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private ItemEcConnectSearchMultipleSelectionBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Slot 0 is cast to LinearLayout, so the layout's root must be one.
        super(component, view, 0, (LinearLayout) bindings[0], (TextView) bindings[1], (ImageView) bindings[2]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setInfo(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.components.SearchDrillDownInfo.ListItem info) {
        this.mInfo = info;
        synchronized (this) {
            dirty = true;
        }
        // The views change only on the scheduled rebind.
        requestRebind();
    }

    @Override
    public void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.SearchSelectionAppearance.List appearance) {
        this.mAppearance = appearance;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets the title and the check's colour; the adapter styles the rest by selection. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            // Lowering the flag before reading the variables keeps a setter call made during the
            // update pending rather than lost.
            dirty = false;
        }
        // A local copy makes the null test and getLabel see the same object.
        ListItem info = mInfo;
        // A null info sets null text, which TextView shows as empty.
        title.setText(info == null ? null : info.getLabel());
        // ImageView.setColorFilter with a colour int tints the icon in SRC_ATOP mode.
        if (mAppearance != null) check.setColorFilter(mAppearance.getAccessoryCheckIconColor());
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        // Registers liveData under localFieldId for change callbacks and returns its current
        // value, or null when liveData is null.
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
        // true makes the base class request a rebind for the change.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Every id is reported as unhandled; the typed setters are the way in.
        return false;
    }
}
