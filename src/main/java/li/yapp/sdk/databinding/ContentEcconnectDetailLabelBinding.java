/*
 * Exposes the one view of the content_ecconnect_detail_label layout, a LinearLayout named
 * labelContainer, and declares no bindable variables. The static factories defer to
 * ViewDataBinding, which builds the binding tied to this layout id, and cast its result to this
 * type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.widget.LinearLayout;

import li.yapp.sdk.R;

/** Binding for the content_ecconnect_detail_label layout. */
public abstract class ContentEcconnectDetailLabelBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.LinearLayout labelContainer;


    /**
     * Stores the container the subclass hands over after mapping the view tree.
     */
    protected ContentEcconnectDetailLabelBinding(Object component, View root, int localFieldCount, android.widget.LinearLayout labelContainer) {
        super(component, root, localFieldCount);
        this.labelContainer = labelContainer;
    }

    @NonNull
    public static ContentEcconnectDetailLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot is forwarded unchanged; when it is true the inflated layout is added to
        // root.
        return (ContentEcconnectDetailLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.content_ecconnect_detail_label, root, attachToRoot, null);
    }

    @NonNull
    public static ContentEcconnectDetailLabelBinding bind(@NonNull View view) {
        // Uses a null component, as inflate does.
        return (ContentEcconnectDetailLabelBinding) ViewDataBinding.bind(null, view, R.layout.content_ecconnect_detail_label);
    }
}
