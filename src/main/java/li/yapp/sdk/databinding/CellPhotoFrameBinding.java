/*
 * Holds the thumbnail view of one photo-frame cell and the YLPhotoFrameCell bound to it. inflate
 * and bind obtain a CellPhotoFrameBindingImpl through ViewDataBinding. Its setCell stores the cell
 * and schedules a rebind that loads the thumbnail and shows the selection.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.photoframe.domain.entity.YLPhotoFrameCell;

/** Binding for the cell_photo_frame layout: one frame of the frame list. */
public abstract class CellPhotoFrameBinding extends ViewDataBinding {
    @NonNull
    public final ImageView frameThumbnail;

    @Bindable
    protected YLPhotoFrameCell mCell;

    /**
     * localFieldCount is passed through to the base class. The subclass uses 1, for the observed
     * selection state.
     */
    protected CellPhotoFrameBinding(Object component, View root, int localFieldCount, ImageView frameThumbnail) {
        super(component, root, localFieldCount);
        this.frameThumbnail = frameThumbnail;
    }

    public abstract void setCell(@Nullable YLPhotoFrameCell cell);

    @Nullable
    public YLPhotoFrameCell getCell() {
        return mCell;
    }

    @NonNull
    public static CellPhotoFrameBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // Casts because inflateInternal returns the base type for cell_photo_frame.
        return (CellPhotoFrameBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_photo_frame, root,
                attachToRoot, null);
    }

    public static CellPhotoFrameBinding bind(@NonNull View view) {
        return (CellPhotoFrameBinding) ViewDataBinding.bind(null, view, R.layout.cell_photo_frame);
    }
}
