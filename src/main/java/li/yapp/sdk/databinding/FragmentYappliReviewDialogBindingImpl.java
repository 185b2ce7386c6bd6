/*
 * Drives the review dialog in two directions: input flows out through listeners set in the
 * constructor, and the sent flag flows in through setIsSent and executeBindings. Rating changes
 * pass the rating, cut to an int, to the view model's setRating, and send clicks call send, both
 * only while a view model is set. setIsSent raises bit value 2 and invalidateAll sets 3;
 * executeBindings takes and clears the flags under the lock, then shows either the rating form or
 * the thanks text.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.core.presentation.viewmodel.YappliReviewDialogViewModel;

public class FragmentYappliReviewDialogBindingImpl extends FragmentYappliReviewDialogBinding {
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_text, 1);
        sViewsWithIds.put(R.id.rating_bar, 2);
        sViewsWithIds.put(R.id.send_button, 3);
        // Values are the slots read as bindings[1] to bindings[4] below; slot 0 is the root.
        sViewsWithIds.put(R.id.thanks_description_text, 4);
    }

    public FragmentYappliReviewDialogBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private FragmentYappliReviewDialogBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Arguments follow the superclass parameter order, not slot order: rating bar, button,
        // thanks text, then the title from slot 1.
        super(component, view, 0, (RatingBar) bindings[2], (Button) bindings[3], (TextView) bindings[4],
                (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // android:onRatingChanged="@{(bar, rating, fromUser) -> viewModel.setRating((int) rating)}"
        this.ratingBar.setOnRatingBarChangeListener((bar, rating, fromUser) -> {
            // A local copy keeps the null check and the call on the same reference.
            YappliReviewDialogViewModel viewModel = mViewModel;
            if (viewModel != null) {
                // The cast drops the fraction, so a rating of 3.5 reaches setRating as 3.
                viewModel.setRating((int) rating);
            }
        });
        // android:onClick="@{() -> viewModel.send()}"
        this.sendButton.setOnClickListener(v -> {
            // Clicks before a view model is set do nothing.
            YappliReviewDialogViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.send();
            }
        });
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YappliReviewDialogViewModel viewModel) {
        // Only stores the model with no rebind scheduled: no bound view reads it, and the
        // listeners fetch it when an event arrives.
        this.mViewModel = viewModel;
    }

    @Override
    public void setIsSent(@Nullable Boolean isSent) {
        this.mIsSent = isSent;
        synchronized (this) {
            // Bit value 2 records that the sent flag changed.
            this.mDirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Reading and clearing under one lock means a flag raised by another thread during the
            // view updates survives for the next pass.
            dirtyFlags = this.mDirtyFlags;
            this.mDirtyFlags = 0L;
        }
        // Mask 3 covers bit values 1 and 2, so both setIsSent and invalidateAll lead to the
        // visibility update.
        if ((dirtyFlags & 3L) != 0) {
            // android:visibility="@{isSent ? View.GONE : View.VISIBLE}" on the form, the reverse on the thanks
            boolean isSent = Boolean.TRUE.equals(mIsSent);
            this.ratingBar.setVisibility(isSent ? View.GONE : View.VISIBLE);
            this.sendButton.setVisibility(isSent ? View.GONE : View.VISIBLE);
            // The title's visibility is not touched in either state.
            this.thanksDescriptionText.setVisibility(isSent ? View.VISIBLE : View.GONE);
        }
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
            // Both bits, so the first pass after construction sets every visibility.
            this.mDirtyFlags = 3L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        // No observable fields are registered, so field changes are ignored.
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Variables come in through the typed setters; this generic path accepts none.
        return false;
    }
}
