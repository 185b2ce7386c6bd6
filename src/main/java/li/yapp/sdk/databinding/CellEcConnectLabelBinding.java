/*
 * Declares the two views of the label cell, a background view and a name text view, with no bound
 * variables. inflate and bind return this type. No setter exists, so the public fields are the
 * only hooks this type offers into the views.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import android.view.View;
import android.widget.TextView;

import li.yapp.sdk.R;

/** Binding for the cell_ec_connect_label layout. */
public abstract class CellEcConnectLabelBinding extends ViewDataBinding {
    /**
     * Neither this view nor labelName is written by the concrete binding's executeBindings.
     */
    @NonNull
    public final android.view.View labelBackground;
    @NonNull
    public final android.widget.TextView labelName;


    /**
     * The concrete binding passes 0 for localFieldCount, since it observes nothing.
     */
    protected CellEcConnectLabelBinding(Object component, View root, int localFieldCount, android.view.View labelBackground, android.widget.TextView labelName) {
        super(component, root, localFieldCount);
        this.labelBackground = labelBackground;
        this.labelName = labelName;
    }

    @NonNull
    public static CellEcConnectLabelBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // Inflates cell_ec_connect_label with no binding component. With attachToRoot true, the
        // view is added to root at once.
        return (CellEcConnectLabelBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_ec_connect_label, root, attachToRoot, null);
    }

    @NonNull
    public static CellEcConnectLabelBinding bind(@NonNull View view) {
        // Precondition: view must come from cell_ec_connect_label.
        return (CellEcConnectLabelBinding) ViewDataBinding.bind(null, view, R.layout.cell_ec_connect_label);
    }
}
