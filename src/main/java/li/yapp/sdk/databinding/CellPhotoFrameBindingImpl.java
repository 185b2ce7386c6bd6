/*
 * Binds one photo-frame cell: the frame image is loaded with Glide, and the cell's selection
 * LiveData drives both the root's selected state and its background colour. Bit 1 of mDirtyFlags
 * marks a new cell and bit 2 a change of the observed selection. executeBindings clears both bits
 * and rebinds everything. The selection LiveData occupies observable slot 0 and is registered
 * again on each pass.
 */
package li.yapp.sdk.databinding;

import android.graphics.Color;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.bumptech.glide.Glide;

import li.yapp.sdk.R;
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell;

public class CellPhotoFrameBindingImpl extends CellPhotoFrameBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // There is only one mapped view besides the root at slot 0, so mapBindings is asked for 2
        // slots.
        sViewsWithIds.put(R.id.frame_thumbnail, 1);
    }

    public CellPhotoFrameBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 2, null, sViewsWithIds));
    }

    private CellPhotoFrameBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 1, (ImageView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setCell(@Nullable YLPhotoFrameCell cell) {
        this.mCell = cell;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /**
     * The frame's image; the chosen frame stands on a light ground (selected); a tap calls
     * cell.onClick with the cell's view.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLPhotoFrameCell cell = mCell;
        LiveData<Boolean> selected = cell == null ? null : cell.isSelected();
        // Passing null for a null cell drops the observer on the previous cell's selection.
        updateLiveDataRegistration(0, selected);
        // Boolean.TRUE.equals makes a null value count as not selected; only an explicit true
        // selects.
        boolean isSelected = selected != null && Boolean.TRUE.equals(selected.getValue());
        View root = getRoot();
        root.setSelected(isSelected);
        // A selected cell gets the photo_frame_selected_cell colour, resolved against the root's
        // context. A deselected one goes back to transparent, so no highlight lingers after the
        // selection moves.
        root.setBackgroundColor(isSelected ? ContextCompat.getColor(root.getContext(), R.color.photo_frame_selected_cell) : Color.TRANSPARENT);
        // Without a cell no load is started, and the thumbnail keeps its last image.
        if (cell != null) {
            Glide.with(frameThumbnail).load(cell.getImageUrl()).into(frameThumbnail);
        }
        root.setOnClickListener(cell == null ? null : cell::onClick);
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
        synchronized (this) {
            // Bit 2 marks a selection change, and returning true makes the base class schedule the
            // rebind.
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        return false;
    }
}
