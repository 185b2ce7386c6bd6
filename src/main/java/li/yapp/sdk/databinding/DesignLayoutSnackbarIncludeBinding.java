/*
 * View-binding holder for design_layout_snackbar_include, whose root is a Material
 * SnackbarContentLayout holding an action button and a message text. inflate always inflates
 * detached, adds the view to the parent only if asked, then passes it to bind. bind looks up the
 * button first and the text second, and throws on the first one missing.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import androidx.viewbinding.ViewBindings;
import com.google.android.material.snackbar.SnackbarContentLayout;

import li.yapp.sdk.R;

public final class DesignLayoutSnackbarIncludeBinding {

    @NonNull
    public final Button snackbarAction;

    @NonNull
    public final TextView snackbarText;

    @NonNull
    public final SnackbarContentLayout root;

    @NonNull
    public static DesignLayoutSnackbarIncludeBinding inflate(@NonNull LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    @NonNull
    public View getRoot() {
        return getRootLayout();
    }

    @NonNull
    public static DesignLayoutSnackbarIncludeBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // Inflates with attach false, so the root view, not the parent, is what bind receives and
        // casts.
        View inflate = layoutInflater.inflate(R.layout.design_layout_snackbar_include, viewGroup, false);
        if (attachToParent) {
            // viewGroup must be non-null when attachToParent is true.
            viewGroup.addView(inflate);
        }
        return bind(inflate);
    }

    @NonNull
    public SnackbarContentLayout getRootLayout() {
        return this.root;
    }

    public DesignLayoutSnackbarIncludeBinding(@NonNull SnackbarContentLayout snackbarContentLayout, @NonNull Button button, @NonNull TextView textView) {
        this.root = snackbarContentLayout;
        this.snackbarAction = button;
        this.snackbarText = textView;
    }

    @NonNull
    public static DesignLayoutSnackbarIncludeBinding bind(@NonNull View view) {
        // id is reassigned before each lookup, so the exception below names whichever view was
        // absent.
        int id = R.id.snackbar_action;
        Button button = (Button) ViewBindings.findChildViewById(view, id);
        if (button != null) {
            // Example: if the button is found but the text is not, id now holds R.id.snackbar_text
            // and the message names that view.
            id = R.id.snackbar_text;
            TextView textView = (TextView) ViewBindings.findChildViewById(view, id);
            if (textView != null) {
                // The root cast requires the bound view to be the layout's SnackbarContentLayout;
                // any other view type throws ClassCastException.
                return new DesignLayoutSnackbarIncludeBinding((SnackbarContentLayout) view, button, textView);
            }
        }
        // Reached when either lookup returns null; the text is never searched if the button is
        // missing.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}
