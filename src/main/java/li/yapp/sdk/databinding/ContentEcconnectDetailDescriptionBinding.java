/*
 * Declares the typed views of the content_ecconnect_detail_description layout, a title text and
 * its icon, for use with data binding. There are no bindable variables, so callers get views only.
 * inflate and bind defer to ViewDataBinding, which builds the concrete binding registered for this
 * layout id, and cast its result to this type.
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
import android.widget.TextView;

import li.yapp.sdk.R;

/** Binding for the content_ecconnect_detail_description layout. */
public abstract class ContentEcconnectDetailDescriptionBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView title;
    @NonNull
    public final android.widget.ImageView titleIcon;


    /**
     * localFieldCount is the number of observed fields the subclass tracks; it is passed up
     * unchanged.
     */
    protected ContentEcconnectDetailDescriptionBinding(Object component, View root, int localFieldCount, android.widget.TextView title, android.widget.ImageView titleIcon) {
        super(component, root, localFieldCount);
        this.title = title;
        this.titleIcon = titleIcon;
    }

    @NonNull
    public static ContentEcconnectDetailDescriptionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The trailing null means no custom binding component is used for this inflation.
        return (ContentEcconnectDetailDescriptionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.content_ecconnect_detail_description, root, attachToRoot, null);
    }

    @NonNull
    public static ContentEcconnectDetailDescriptionBinding bind(@NonNull View view) {
        // Binds an already inflated view instead of creating a new tree, again with no custom
        // component.
        return (ContentEcconnectDetailDescriptionBinding) ViewDataBinding.bind(null, view, R.layout.content_ecconnect_detail_description);
    }
}
