/*
 * Exposes the rating bar, send button, title and thanks text of the fragment_yappli_review_dialog
 * layout, along with two layout variables: the dialog's view model and a sent flag. Both setters
 * are abstract; FragmentYappliReviewDialogBindingImpl stores each value, and for the sent flag it
 * schedules the rebind that swaps the rating form for the thanks text. The getters only return the
 * stored fields.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.core.presentation.viewmodel.YappliReviewDialogViewModel;

/** Binding for the fragment_yappli_review_dialog layout: the rating form, then the thanks. */
public abstract class FragmentYappliReviewDialogBinding extends ViewDataBinding {
    @NonNull
    public final RatingBar ratingBar;

    @NonNull
    public final Button sendButton;

    @NonNull
    public final TextView thanksDescriptionText;

    @NonNull
    public final TextView titleText;

    /**
     * Read by the rating and click listeners at the moment each event fires.
     */
    @Bindable
    protected YappliReviewDialogViewModel mViewModel;

    /**
     * The rebind treats null as not sent.
     */
    @Bindable
    protected Boolean mIsSent;

    /**
     * localFieldCount is 0 in the implementation, which observes no fields.
     */
    protected FragmentYappliReviewDialogBinding(Object component, View root, int localFieldCount, RatingBar ratingBar,
            Button sendButton, TextView thanksDescriptionText, TextView titleText) {
        super(component, root, localFieldCount);
        this.ratingBar = ratingBar;
        this.sendButton = sendButton;
        this.thanksDescriptionText = thanksDescriptionText;
        this.titleText = titleText;
    }

    public abstract void setViewModel(@Nullable YappliReviewDialogViewModel viewModel);

    @Nullable
    public YappliReviewDialogViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setIsSent(@Nullable Boolean isSent);

    @Nullable
    public Boolean getIsSent() {
        return mIsSent;
    }

    @NonNull
    public static FragmentYappliReviewDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent, so the dialog code attaches the root itself.
        return (FragmentYappliReviewDialogBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_yappli_review_dialog, null, false, null);
    }

    public static FragmentYappliReviewDialogBinding bind(@NonNull View view) {
        // Binds an existing view; the layout id selects which binding class is built for it.
        return (FragmentYappliReviewDialogBinding) ViewDataBinding.bind(null, view, R.layout.fragment_yappli_review_dialog);
    }
}
