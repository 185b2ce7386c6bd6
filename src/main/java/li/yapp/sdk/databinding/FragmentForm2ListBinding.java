/*
 * Gives typed access to the list page's recycler view and previous button. It declares two
 * bindable variables, a list screen appearance and a form view model, which the subclass applies
 * to the button. The static inflate and bind methods let the data binding library build that
 * subclass for R.layout.fragment_form2_list.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import li.yapp.sdk.R;
import li.yapp.sdk.features.form2.domain.entity.appearance.ListScreenAppearance;
import li.yapp.sdk.features.form2.presentation.viewmodel.Form2ViewModel;

/** Binding for the fragment_form2_list layout: the list and confirm page of a form. */
public abstract class FragmentForm2ListBinding extends ViewDataBinding {
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final Button btnPrev;

    @Bindable
    protected ListScreenAppearance mAppearance;

    @Bindable
    protected Form2ViewModel mViewModel;

    /**
     * Stores the two views the subclass located; localFieldCount goes on to ViewDataBinding.
     */
    protected FragmentForm2ListBinding(Object component, View root, int localFieldCount, RecyclerView recyclerView, Button btnPrev) {
        super(component, root, localFieldCount);
        this.recyclerView = recyclerView;
        this.btnPrev = btnPrev;
    }

    /**
     * The subclass stores the appearance and schedules a rebind, which takes the button text from
     * it.
     */
    public abstract void setAppearance(@Nullable ListScreenAppearance appearance);

    @Nullable
    public ListScreenAppearance getAppearance() {
        return mAppearance;
    }

    public abstract void setViewModel(@Nullable Form2ViewModel viewModel);

    @Nullable
    public Form2ViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentForm2ListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        // The cast assumes the binding built for R.layout.fragment_form2_list is a
        // FragmentForm2ListBinding.
        return (FragmentForm2ListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_form2_list, root, attachToRoot, null);
    }

    public static FragmentForm2ListBinding bind(@NonNull View view) {
        return (FragmentForm2ListBinding) ViewDataBinding.bind(null, view, R.layout.fragment_form2_list);
    }
}
