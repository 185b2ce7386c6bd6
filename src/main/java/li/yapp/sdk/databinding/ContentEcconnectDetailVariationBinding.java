/*
 * Abstract data-binding holder for content_ecconnect_detail_variation, holding a label TextView
 * and a RecyclerView for variations. The overloads without a component pass null and route into
 * the forms that give the layout id to ViewDataBinding. ViewDataBinding creates the concrete
 * subclass, and the result is cast to this type. Both view fields are set once in the constructor
 * and never reassigned.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;

public abstract class ContentEcconnectDetailVariationBinding extends ViewDataBinding {
    @NonNull
    public final TextView variationLabel;

    @NonNull
    public final RecyclerView variationList;

    /**
     * The view must be inflated from content_ecconnect_detail_variation, because the lookup inside
     * ViewDataBinding.bind is keyed on that layout id.
     */
    public static ContentEcconnectDetailVariationBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @NonNull
    public static ContentEcconnectDetailVariationBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // When attachToParent is true the root is added to viewGroup. When false, viewGroup only
        // supplies layout params.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static ContentEcconnectDetailVariationBinding bind(@NonNull View view, Object obj) {
        return (ContentEcconnectDetailVariationBinding) ViewDataBinding.bind(obj, view, R.layout.content_ecconnect_detail_variation);
    }

    @Deprecated
    @NonNull
    public static ContentEcconnectDetailVariationBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ContentEcconnectDetailVariationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.content_ecconnect_detail_variation, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static ContentEcconnectDetailVariationBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // No parent and no attach, so the root gets no container layout params.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static ContentEcconnectDetailVariationBinding inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        return (ContentEcconnectDetailVariationBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.content_ecconnect_detail_variation, null, false, obj);
    }

    /**
     * Both views are fixed here. The concrete subclass passes 0 for localFieldCount, so no
     * observables are tracked.
     */
    public ContentEcconnectDetailVariationBinding(Object obj, View view, int localFieldCount, TextView textView, RecyclerView recyclerView) {
        super(obj, view, localFieldCount);
        this.variationLabel = textView;
        this.variationList = recyclerView;
    }
}
