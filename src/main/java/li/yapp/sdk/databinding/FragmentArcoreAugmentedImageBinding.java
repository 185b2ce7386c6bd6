/*
 * Declares the views of the fragment_arcore_augmented_image layout, a GLSurfaceView for rendering,
 * a close ImageButton and a TextView for error messages, plus one bindable variable holding the AR
 * view model. The model's setter is abstract so a concrete subclass can store it and trigger a
 * rebind. inflate and bind defer to ViewDataBinding, which creates the binding tied to this layout
 * id, and cast its result to this type.
 */
package li.yapp.sdk.databinding;

import android.opengl.GLSurfaceView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import li.yapp.sdk.R;
import li.yapp.sdk.features.ar.presentation.viewmodel.YLARCoreAugmentedImageViewModel;

/** Binding for the fragment_arcore_augmented_image layout: the AR camera surface and its close button. */
public abstract class FragmentArcoreAugmentedImageBinding extends ViewDataBinding {
    @NonNull
    public final ImageButton closeButton;

    @NonNull
    public final TextView errorMessage;

    @NonNull
    public final GLSurfaceView surfaceView;

    /**
     * Set through setViewModel and read back by getViewModel; may be null.
     */
    @Bindable
    protected YLARCoreAugmentedImageViewModel mViewModel;

    /**
     * The subclass supplies each view already cast from its mapped slot; localFieldCount is passed
     * to the base class unchanged.
     */
    protected FragmentArcoreAugmentedImageBinding(Object component, View root, int localFieldCount,
            ImageButton closeButton, TextView errorMessage, GLSurfaceView surfaceView) {
        super(component, root, localFieldCount);
        this.closeButton = closeButton;
        this.errorMessage = errorMessage;
        this.surfaceView = surfaceView;
    }

    /**
     * Implementations store the model and request a rebind so the views follow it.
     */
    public abstract void setViewModel(@Nullable YLARCoreAugmentedImageViewModel viewModel);

    @Nullable
    public YLARCoreAugmentedImageViewModel getViewModel() {
        // Returns the last model set, or null if none was given.
        return mViewModel;
    }

    @NonNull
    public static FragmentArcoreAugmentedImageBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // The layout id picks the concrete binding, and no custom component is passed.
        return (FragmentArcoreAugmentedImageBinding) ViewDataBinding.inflateInternal(inflater,
                R.layout.fragment_arcore_augmented_image, root, attachToRoot, null);
    }

    public static FragmentArcoreAugmentedImageBinding bind(@NonNull View view) {
        // Binds an existing view from this layout rather than inflating a new tree.
        return (FragmentArcoreAugmentedImageBinding) ViewDataBinding.bind(null, view,
                R.layout.fragment_arcore_augmented_image);
    }
}
