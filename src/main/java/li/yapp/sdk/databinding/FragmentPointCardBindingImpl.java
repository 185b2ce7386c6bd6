/*
 * Connects the point card layout's views to the view model and applies it to the close button.
 * mapBindings walks the inflated tree and fills a six-slot array: slot 0 is the root and slots 1
 * to 5 are the views listed in sViewsWithIds, which the private constructor casts and passes up.
 * setViewModel and invalidateAll set the single dirty bit and request a rebind. executeBindings
 * then clears the flags and sets the button's visibility and click handler. Every access to
 * mDirtyFlags is synchronized on the binding, so setting and clearing the flag never interleave.
 */
package li.yapp.sdk.databinding;

import android.content.Context;
import android.content.ContextWrapper;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import androidx.activity.ComponentActivity;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.media3.ui.PlayerView;
import androidx.viewpager2.widget.ViewPager2;
import li.yapp.sdk.R;
import li.yapp.sdk.features.point2.presentation.viewmodel.YLPointCardViewModel;

public class FragmentPointCardBindingImpl extends FragmentPointCardBinding {
    /**
     * Maps each view id to its slot in the bindings array. These numbers must match the
     * constructor's casts; for example, R.id.close goes to slot 5 and becomes the ImageButton.
     */
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 means the view model needs applying, and 0 means nothing is pending, which
     * hasPendingBindings reports as false.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background_image_pager, 1);
        sViewsWithIds.put(R.id.background_player, 2);
        sViewsWithIds.put(R.id.card, 3);
        sViewsWithIds.put(R.id.card_content_container, 4);
        sViewsWithIds.put(R.id.close, 5);
    }

    public FragmentPointCardBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Six is the slot count: the root plus the five mapped views.
        this(component, view, ViewDataBinding.mapBindings(component, view, 6, null, sViewsWithIds));
    }

    private FragmentPointCardBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        super(component, view, 0, (ViewPager2) bindings[1], (PlayerView) bindings[2], (FrameLayout) bindings[3], (FrameLayout) bindings[4], (ImageButton) bindings[5]);
        // Every bit starts set, so any check made before invalidateAll sees bindings as pending.
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        // Schedules the first executeBindings, so the close button gets its click handler even if
        // no view model is ever set.
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLPointCardViewModel viewModel) {
        // The field is written before the flag is raised, so the rebind this schedules reads the
        // new model.
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            // The flags are cleared before the views are touched, so a setViewModel arriving
            // during this pass raises the bit again and triggers another pass.
            this.mDirtyFlags = 0L;
        }
        // The close button plays the card's closing transition (the screen's back handling); it
        // shows only outside the tab bar.
        final YLPointCardViewModel viewModel = mViewModel;
        // With no view model the button stays visible. Otherwise isCloseButtonVisible chooses
        // between VISIBLE and GONE, and GONE also frees the button's layout space.
        close.setVisibility(viewModel == null || viewModel.isCloseButtonVisible() ? View.VISIBLE : View.GONE);
        close.setOnClickListener(v -> {
            Context context = v.getContext();
            // A view's context can be a wrapper around the activity, so wrappers are unwrapped
            // until a ComponentActivity is reached or nothing is left to unwrap.
            while (context instanceof ContextWrapper && !(context instanceof ComponentActivity)) {
                context = ((ContextWrapper) context).getBaseContext();
            }
            // If no activity is found, the click does nothing.
            if (context instanceof ComponentActivity) {
                ((ComponentActivity) context).getOnBackPressedDispatcher().onBackPressed();
            }
        });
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
        // This overwrites the flags rather than OR-ing into them, which resets them to exactly the
        // view-model bit.
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable field is bound, so a field change never requests a rebind.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Returning false tells the caller that no variable id is handled here; the view model is
        // set only through setViewModel.
        return false;
    }
}
