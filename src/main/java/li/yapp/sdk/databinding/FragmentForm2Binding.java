/*
 * Holds the form screen's views and two bindable variables, a form view model and a layout
 * appearance, for a concrete subclass to bind. The static inflate and bind methods ask the data
 * binding library to build that subclass for R.layout.fragment_form2. The constructor receives the
 * views the subclass has already located. The getters return whatever the subclass setters last
 * stored.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import eightbitlab.com.blurview.BlurView;
import li.yapp.sdk.R;
import li.yapp.sdk.features.form2.domain.entity.FormLayoutInfo;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

/** Binding for the fragment_form2 layout: background image, the step's container and the progress overlay. */
public abstract class FragmentForm2Binding extends ViewDataBinding {
    @NonNull
    public final ImageView backgroundImage;

    @NonNull
    public final FrameLayout fragmentContainer;

    @NonNull
    public final BlurView progressBlur;

    @NonNull
    public final ProgressBar progressBarBlur;

    @NonNull
    public final ProgressBar progressBar;

    /**
     * Set only through the subclass setter, which also marks the binding dirty; getViewModel
     * returns it.
     */
    @Bindable
    protected Form2ViewModel mViewModel;

    @Bindable
    protected FormLayoutInfo.Appearance mAppearance;

    /**
     * localFieldCount is passed on unchanged to ViewDataBinding, and the five views are stored
     * exactly as given.
     */
    protected FragmentForm2Binding(Object component, View root, int localFieldCount, ImageView backgroundImage, FrameLayout fragmentContainer, BlurView progressBlur, ProgressBar progressBarBlur, ProgressBar progressBar) {
        super(component, root, localFieldCount);
        this.backgroundImage = backgroundImage;
        this.fragmentContainer = fragmentContainer;
        this.progressBlur = progressBlur;
        this.progressBarBlur = progressBarBlur;
        this.progressBar = progressBar;
    }

    /**
     * Implemented in the subclass, which stores the value in mViewModel and schedules a rebind.
     */
    public abstract void setViewModel(@Nullable Form2ViewModel viewModel);

    @Nullable
    public Form2ViewModel getViewModel() {
        return mViewModel;
    }

    public abstract void setAppearance(@Nullable FormLayoutInfo.Appearance appearance);

    @Nullable
    public FormLayoutInfo.Appearance getAppearance() {
        return mAppearance;
    }

    @NonNull
    public static FragmentForm2Binding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // inflateInternal inflates the layout and returns the binding the library made for it; the
        // cast assumes that binding is a FragmentForm2Binding.
        return (FragmentForm2Binding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_form2, root, attachToRoot, null);
    }

    public static FragmentForm2Binding bind(@NonNull View view) {
        // Binds a view of this layout that is already inflated; the null argument means no
        // DataBindingComponent is supplied.
        return (FragmentForm2Binding) ViewDataBinding.bind(null, view, R.layout.fragment_form2);
    }
}
