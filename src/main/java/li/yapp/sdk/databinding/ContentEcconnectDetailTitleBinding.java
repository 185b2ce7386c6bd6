/*
 * Abstract data-binding holder for the content_ecconnect_detail_title layout, exposing its item
 * name TextView. The bind and inflate overloads without a component argument pass null and
 * delegate to the component-taking forms. Those forms hand the layout id to ViewDataBinding, which
 * builds the concrete subclass, and the result is cast back to this type.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public abstract class ContentEcconnectDetailTitleBinding extends ViewDataBinding {
    @NonNull
    public final TextView itemName;

    /**
     * Binds a view that is already inflated, with no binding component. The view must come from
     * content_ecconnect_detail_title, because ViewDataBinding.bind resolves the binding by that
     * layout id.
     */
    public static ContentEcconnectDetailTitleBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @NonNull
    public static ContentEcconnectDetailTitleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent false, viewGroup only supplies layout params for the root. With
        // true, the root is also added to viewGroup.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static ContentEcconnectDetailTitleBinding bind(@NonNull View view, Object obj) {
        return (ContentEcconnectDetailTitleBinding) ViewDataBinding.bind(obj, view, R.layout.content_ecconnect_detail_title);
    }

    @Deprecated
    @NonNull
    public static ContentEcconnectDetailTitleBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ContentEcconnectDetailTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.content_ecconnect_detail_title, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static ContentEcconnectDetailTitleBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates with no parent, so the root's layout params are not resolved against any
        // container and the view stays detached.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static ContentEcconnectDetailTitleBinding inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        return (ContentEcconnectDetailTitleBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.content_ecconnect_detail_title, null, false, obj);
    }

    /**
     * localFieldCount goes to ViewDataBinding. The concrete subclass passes 0, so no observable
     * fields are tracked.
     */
    public ContentEcconnectDetailTitleBinding(Object obj, View view, int localFieldCount, TextView textView) {
        super(obj, view, localFieldCount);
        this.itemName = textView;
    }
}
