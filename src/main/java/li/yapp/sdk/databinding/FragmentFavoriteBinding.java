/*
 * Holds the favorite screen's views. bind takes a root FrameLayout and finds the empty message,
 * the toolbar and the recycler view by id. The inflate methods create that root from the layout
 * and then call bind.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import li.yapp.sdk.R;

/** View binding for the fragment_favorite layout, as the view-binding compiler writes it. */
public final class FragmentFavoriteBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final TextView emptyMessage;

    @NonNull
    public final LinearLayout favoriteToolbar;

    @NonNull
    public final RecyclerView recyclerView;

    private FragmentFavoriteBinding(@NonNull FrameLayout rootView, @NonNull TextView emptyMessage,
            @NonNull LinearLayout favoriteToolbar, @NonNull RecyclerView recyclerView) {
        this.rootView = rootView;
        this.emptyMessage = emptyMessage;
        this.favoriteToolbar = favoriteToolbar;
        this.recyclerView = recyclerView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes no parent and no attach, so the root gets no layout params from a parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentFavoriteBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
            boolean attachToParent) {
        // Inflates against parent but never attaches to it here, so the root takes the parent's
        // layout params. The next line attaches the root only when asked.
        View root = inflater.inflate(R.layout.fragment_favorite, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentFavoriteBinding bind(@NonNull View rootView) {
        // The root must be a FrameLayout, or the cast throws; each child is looked up by id under
        // that root.
        return new FragmentFavoriteBinding((FrameLayout) rootView,
                (TextView) rootView.findViewById(R.id.emptyMessage),
                (LinearLayout) rootView.findViewById(R.id.favoriteToolbar),
                (RecyclerView) rootView.findViewById(R.id.recyclerView));
    }
}
