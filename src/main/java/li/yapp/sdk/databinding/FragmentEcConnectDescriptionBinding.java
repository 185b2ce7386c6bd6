/*
 * Declares the typed handle for the EC Connect description screen. It holds a ScrollView, an
 * ImageView used as the close button, and title and body TextViews from
 * fragment_ec_connect_description. There is no bindable variable. inflate and bind pass the layout
 * id to the data binding library with a null component, and the library builds the generated
 * subclass.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import li.yapp.sdk.R;

/** Binding for the fragment_ec_connect_description layout. */
public abstract class FragmentEcConnectDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ScrollView scrollView;
    /**
     * An ImageView rather than a button, so any click listener is attached by the caller.
     */
    @NonNull
    public final android.widget.ImageView closeButton;
    /**
     * Text for the title and the body is not bound here; callers set it directly.
     */
    @NonNull
    public final android.widget.TextView descriptionTitle;
    @NonNull
    public final android.widget.TextView descriptionBody;


    /**
     * The subclass passes its observed-field count and the four views cast from its mapped slots.
     */
    protected FragmentEcConnectDescriptionBinding(Object component, View root, int localFieldCount, android.widget.ScrollView scrollView, android.widget.ImageView closeButton, android.widget.TextView descriptionTitle, android.widget.TextView descriptionBody) {
        super(component, root, localFieldCount);
        this.scrollView = scrollView;
        this.closeButton = closeButton;
        this.descriptionTitle = descriptionTitle;
        this.descriptionBody = descriptionBody;
    }

    @NonNull
    public static FragmentEcConnectDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true, the inflated tree is added to root; otherwise root only supplies
        // layout params.
        return (FragmentEcConnectDescriptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_connect_description, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEcConnectDescriptionBinding bind(@NonNull View view) {
        // Wraps a tree already inflated from fragment_ec_connect_description.
        return (FragmentEcConnectDescriptionBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ec_connect_description);
    }
}
