/*
 * Binds the list page. On each pass it gives the previous button the appearance's text and a click
 * listener that calls the view model. Each setter stores its variable, sets dirty bit 1 and
 * requests a rebind. executeBindings clears the bit before it reads either variable. No field is
 * observed, and onFieldChange always returns false.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.R;
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

public class FragmentForm2ListBindingImpl extends FragmentForm2ListBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        // Slot 1 holds the recycler view and slot 2 the button; slot 0 is the root.
        sViewsWithIds.put(R.id.recycler_view, 1);
        sViewsWithIds.put(R.id.btn_prev, 2);
    }

    public FragmentForm2ListBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Three slots: the root plus the two views with ids.
        this(component, view, ViewDataBinding.mapBindings(component, view, 3, null, sViewsWithIds));
    }

    private FragmentForm2ListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (RecyclerView) bindings[1], (Button) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Schedules the first pass, so the button is bound even if no setter is ever called. With
        // both variables null it gets null text and no listener.
        invalidateAll();
    }

    @Override
    public void setAppearance(@Nullable ListScreenAppearance appearance) {
        this.mAppearance = appearance;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void setViewModel(@Nullable Form2ViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // Both variables are read once into locals, so the listener keeps the view model seen in
        // this pass until the next rebind.
        final ListScreenAppearance appearance = mAppearance;
        final Form2ViewModel viewModel = mViewModel;
        // The previous button carries the appearance's word and steps back through the view model.
        btnPrev.setText(appearance == null ? null : appearance.getPrevButtonText());
        // A null view model removes any earlier listener, so the button does nothing until a view
        // model is set.
        btnPrev.setOnClickListener(viewModel == null ? null : v -> viewModel.moveToPrevScreen(false));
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
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Returns false for every id, so only the typed setters change the variables.
        return false;
    }
}
