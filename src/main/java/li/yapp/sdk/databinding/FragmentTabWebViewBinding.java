/*
 * Finds the fragment container, progress bar and Compose toolbar of the fragment_tab_web_view
 * layout once and keeps them in final fields. Both inflate overloads end in bind, which checks
 * each required child in turn and stops at the first one missing, throwing with that child's
 * resource name. bind casts the root to LinearLayout without a check.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.fragment.app.FragmentContainerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.yapp.sdk.R;

/** View binding for the fragment_tab_web_view layout, as the view-binding compiler writes it. */
public final class FragmentTabWebViewBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final FragmentContainerView customDetailFragment;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final ComposeView toolbar;

    private FragmentTabWebViewBinding(@NonNull LinearLayout rootView, @NonNull FragmentContainerView customDetailFragment,
            @NonNull ProgressBar progressBar, @NonNull ComposeView toolbar) {
        this.rootView = rootView;
        this.customDetailFragment = customDetailFragment;
        this.progressBar = progressBar;
        this.toolbar = toolbar;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentTabWebViewBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and does not attach.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentTabWebViewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates without attaching; a non-null parent still supplies the layout params during
        // inflation.
        View root = inflater.inflate(R.layout.fragment_tab_web_view, parent, false);
        if (attachToParent) {
            // Attaching happens only on request, after inflation, and needs a non-null parent.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentTabWebViewBinding bind(@NonNull View rootView) {
        // id is reassigned before each lookup so that, on failure, it names the view not found;
        // for example, a missing progress bar leaves id at R.id.progress_bar.
        int id = R.id.custom_detail_fragment;
        FragmentContainerView customDetailFragment = ViewBindings.findChildViewById(rootView, id);
        if (customDetailFragment != null) {
            id = R.id.progress_bar;
            ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
            if (progressBar != null) {
                id = R.id.toolbar;
                ComposeView toolbar = ViewBindings.findChildViewById(rootView, id);
                if (toolbar != null) {
                    // A root that is not a LinearLayout throws ClassCastException here.
                    return new FragmentTabWebViewBinding((LinearLayout) rootView, customDetailFragment, progressBar, toolbar);
                }
            }
        }
        // getResourceName turns the failed id into its package:type/entry name for the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
