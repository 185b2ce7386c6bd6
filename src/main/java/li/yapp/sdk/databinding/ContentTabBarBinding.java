/*
 * Abstract data-binding holder for content_tab_bar, whose single field contentTabbar is the
 * LinearLayout root. The bind and inflate variants without a component forward null to the
 * deprecated forms. Those forms pass the layout id to ViewDataBinding to obtain the concrete
 * subclass.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;

public abstract class ContentTabBarBinding extends ViewDataBinding {

    /**
     * This is the same view as the binding's root, since the concrete constructor passes slot 0 of
     * the mapped views here.
     */
    @NonNull
    public final LinearLayout contentTabbar;

    public ContentTabBarBinding(Object obj, View view, int localFieldCount, LinearLayout linearLayout) {
        super(obj, view, localFieldCount);
        this.contentTabbar = linearLayout;
    }

    /**
     * The view must come from content_tab_bar, because ViewDataBinding.bind keys on that layout
     * id.
     */
    public static ContentTabBarBinding bind(@NonNull View view) {
        return bind(view, null);
    }

    @NonNull
    public static ContentTabBarBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        // With attachToParent true the root is added to viewGroup; otherwise viewGroup only
        // supplies layout params.
        return inflate(layoutInflater, viewGroup, attachToParent, null);
    }

    @Deprecated
    public static ContentTabBarBinding bind(@NonNull View view, Object obj) {
        return (ContentTabBarBinding) ViewDataBinding.bind(obj, view, R.layout.content_tab_bar);
    }

    @Deprecated
    @NonNull
    public static ContentTabBarBinding inflate(@NonNull LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent, Object obj) {
        return (ContentTabBarBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.content_tab_bar, viewGroup, attachToParent, obj);
    }

    @NonNull
    public static ContentTabBarBinding inflate(@NonNull LayoutInflater layoutInflater) {
        // Inflates detached, with no parent layout params.
        return inflate(layoutInflater, null);
    }

    @Deprecated
    @NonNull
    public static ContentTabBarBinding inflate(@NonNull LayoutInflater layoutInflater, Object obj) {
        return (ContentTabBarBinding) ViewDataBinding.inflateInternal(layoutInflater, R.layout.content_tab_bar, null, false, obj);
    }
}
