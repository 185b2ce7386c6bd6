/*
 * Holds direct references to the book screen's root LinearLayout, its YLHorizontalScrollView, the
 * LinearLayout inside it and a ListView, each found once by id so callers skip repeated lookups.
 * inflate creates the fragment_book tree and hands it to bind. bind checks each required id in
 * turn and fails with the resource name of the first view it cannot find. There is no observable
 * state and no rebind cycle; every reference is final once built.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import li.yapp.sdk.R;

/** View binding for the fragment_book layout, as the view-binding compiler writes it. */
public final class FragmentBookBinding implements ViewBinding {
    @NonNull
    private final android.widget.LinearLayout rootView;

    @NonNull
    public final li.yapp.sdk.features.ebook.presentation.view.customview.YLHorizontalScrollView scrollView;

    @NonNull
    public final android.widget.LinearLayout scrollContent;

    @NonNull
    public final android.widget.ListView list;

    private FragmentBookBinding(@NonNull android.widget.LinearLayout rootView, @NonNull li.yapp.sdk.features.ebook.presentation.view.customview.YLHorizontalScrollView scrollView, @NonNull android.widget.LinearLayout scrollContent, @NonNull android.widget.ListView list) {
        this.rootView = rootView;
        this.scrollView = scrollView;
        this.scrollContent = scrollContent;
        this.list = list;
    }

    @Override
    @NonNull
    public android.widget.LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree with no parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentBookBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates with attachToRoot false even when the caller asks to attach, so the parent only
        // supplies layout params here; attaching happens through addView below.
        View root = inflater.inflate(R.layout.fragment_book, parent, false);
        if (attachToParent) {
            // parent must be non-null whenever attachToParent is true, or this call throws.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentBookBinding bind(@NonNull View rootView) {
        // Holds the id being checked, so the failure message after the block can name it.
        int id;
        // Each missing view breaks out of this labelled block; only a complete set of views
        // reaches the return inside it.
        missingId: {
            id = R.id.scroll_view;
            li.yapp.sdk.features.ebook.presentation.view.customview.YLHorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
            if (scrollView == null) {
                break missingId;
            }
            id = R.id.scroll_content;
            android.widget.LinearLayout scrollContent = ViewBindings.findChildViewById(rootView, id);
            if (scrollContent == null) {
                break missingId;
            }
            id = R.id.list;
            android.widget.ListView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // The root is cast to LinearLayout, so a root of any other type fails here with a
            // ClassCastException.
            return new FragmentBookBinding((android.widget.LinearLayout) rootView, scrollView, scrollContent, list);
        }
        // getResourceName gives the package:type/entry form. For example, if scroll_content is
        // absent, the message ends with that id's full resource name.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
