/*
 * Declares the binding for the multiple-selection search screen. It holds a toolbar, a list, clear
 * and ok text views and a loading animation as final fields, plus one bindable info variable whose
 * setter the subclass writes. inflate and bind resolve the layout with a null component and cast
 * the result to this type, so the layout must map to a subclass of it.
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
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.airbnb.lottie.LottieAnimationView;
import li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo;

import li.yapp.sdk.R;

/** Binding for the fragment_ec_connect_search_multiple_selection layout. */
public abstract class FragmentEcConnectSearchMultipleSelectionBinding extends ViewDataBinding {
    @NonNull
    public final androidx.appcompat.widget.Toolbar toolbar;
    @NonNull
    public final androidx.recyclerview.widget.RecyclerView list;
    @NonNull
    public final android.widget.TextView clear;
    @NonNull
    public final android.widget.TextView ok;
    /**
     * Assigned, like every view field here, only in the constructor, from the view the subclass
     * finds by id.
     */
    @NonNull
    public final com.airbnb.lottie.LottieAnimationView loading;

    /**
     * Null until setInfo runs; the subclass reads its section label for the toolbar title.
     */
    @Bindable
    protected li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo mInfo;

    protected FragmentEcConnectSearchMultipleSelectionBinding(Object component, View root, int localFieldCount, androidx.appcompat.widget.Toolbar toolbar, androidx.recyclerview.widget.RecyclerView list, android.widget.TextView clear, android.widget.TextView ok, com.airbnb.lottie.LottieAnimationView loading) {
        super(component, root, localFieldCount);
        this.toolbar = toolbar;
        this.list = list;
        this.clear = clear;
        this.ok = ok;
        this.loading = loading;
    }

    public abstract void setInfo(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo info);

    @Nullable
    public li.yapp.sdk.features.ecconnect.domain.entity.components.SearchMultipleSelectionInfo getInfo() {
        return mInfo;
    }

    @NonNull
    public static FragmentEcConnectSearchMultipleSelectionBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the inflated tree is added to root; the cast needs the layout to
        // map to a subclass of this type.
        return (FragmentEcConnectSearchMultipleSelectionBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_ec_connect_search_multiple_selection, root, attachToRoot, null);
    }

    @NonNull
    public static FragmentEcConnectSearchMultipleSelectionBinding bind(@NonNull View view) {
        // Binds an already inflated view; the cast throws if its layout maps to another binding
        // class.
        return (FragmentEcConnectSearchMultipleSelectionBinding) ViewDataBinding.bind(null, view, R.layout.fragment_ec_connect_search_multiple_selection);
    }
}
