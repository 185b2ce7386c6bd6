/*
 * Exposes the one TextView of the content_ecconnect_detail_message layout as message, with no
 * bindable variables. inflate and bind hand the work to ViewDataBinding, which creates the binding
 * for this layout id, and cast its result to this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.TextView;

import li.yapp.sdk.R;

/** Binding for the content_ecconnect_detail_message layout. */
public abstract class ContentEcconnectDetailMessageBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.TextView message;


    /**
     * The subclass supplies the TextView already cast from its mapped slot.
     */
    protected ContentEcconnectDetailMessageBinding(Object component, View root, int localFieldCount, android.widget.TextView message) {
        super(component, root, localFieldCount);
        this.message = message;
    }

    @NonNull
    public static ContentEcconnectDetailMessageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id passed here decides which concrete binding ViewDataBinding creates.
        return (ContentEcconnectDetailMessageBinding) ViewDataBinding.inflateInternal(inflater, R.layout.content_ecconnect_detail_message, root, attachToRoot, null);
    }

    @NonNull
    public static ContentEcconnectDetailMessageBinding bind(@NonNull View view) {
        // Binds an existing view rather than inflating a new tree.
        return (ContentEcconnectDetailMessageBinding) ViewDataBinding.bind(null, view, R.layout.content_ecconnect_detail_message);
    }
}
