/*
 * Exposes the title view of a book cell and keeps the cell it shows. The static inflate and bind
 * methods produce the binding for the cell_book layout from new or existing views, and a subclass
 * fills in the title.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.ebook.domain.entity.YLBookSeriesCell;

/** Binding for the cell_book layout: one book of the series list. */
public abstract class CellBookBinding extends ViewDataBinding {
    @NonNull
    public final TextView title;

    /**
     * Set only through setCell in a subclass. getCell returns it, and it is null before any cell
     * is given.
     */
    @Bindable
    protected YLBookSeriesCell mCell;

    protected CellBookBinding(Object component, View root, int localFieldCount, TextView title) {
        super(component, root, localFieldCount);
        this.title = title;
    }

    /**
     * Stores the cell and requests a rebind, so the title changes only when the bindings run.
     */
    public abstract void setCell(@Nullable YLBookSeriesCell cell);

    @Nullable
    public YLBookSeriesCell getCell() {
        return mCell;
    }

    @NonNull
    public static CellBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        return (CellBookBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_book, root, attachToRoot,
                null);
    }

    public static CellBookBinding bind(@NonNull View view) {
        return (CellBookBinding) ViewDataBinding.bind(null, view, R.layout.cell_book);
    }
}
