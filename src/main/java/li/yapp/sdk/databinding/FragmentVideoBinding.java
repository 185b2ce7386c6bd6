/*
 * Wraps the fragment_video layout, a FrameLayout root holding one RecyclerView. The inflate
 * overloads inflate unattached, add the root to the parent if asked, then pass it to bind, which
 * finds the list by id or throws naming the id it could not find.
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

/** View binding for the fragment_video layout, as the view-binding compiler writes it. */
public final class FragmentVideoBinding implements ViewBinding {
    @NonNull
    private final android.widget.FrameLayout rootView;

    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;

    private FragmentVideoBinding(@NonNull android.widget.FrameLayout rootView, @NonNull androidx.recyclerview.widget.RecyclerView list) {
        this.rootView = rootView;
        this.list = list;
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater) {
        // No parent and no attaching, so the caller places the root itself.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentVideoBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached; the parent, if given, only supplies layout params here.
        View root = inflater.inflate(R.layout.fragment_video, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentVideoBinding bind(@NonNull View rootView) {
        int id;
        // The labelled block lets a failed lookup skip the return and fall through to the error
        // path with id still holding the id searched for.
        missingId: {
            id = R.id.list;
            androidx.recyclerview.widget.RecyclerView list = ViewBindings.findChildViewById(rootView, id);
            if (list == null) {
                break missingId;
            }
            // Casts the root to FrameLayout, so the layout's root must be one.
            return new FragmentVideoBinding((android.widget.FrameLayout) rootView, list);
        }
        // getResourceName gives the readable name of the missing id for the exception text.
        String missingIdName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingIdName));
    }
}
