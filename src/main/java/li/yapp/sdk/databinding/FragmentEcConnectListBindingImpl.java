/*
 * Drives the item list screen from its view model and appearance. Each rebind watches two LiveData
 * sources, the total count text in local field 0 and the free word in field 1. It copies them into
 * the count header and the search field, and wires the refresh, cart, filter and upward arrow
 * actions to the view model. The free-word LiveData is fetched once per view model and kept in a
 * field, so rebinds keep observing the same instance. Setters, invalidateAll and observed changes
 * raise the dirty flag under the lock and request a rebind.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance;
import li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectListViewModel;

import li.yapp.sdk.R;

public class FragmentEcConnectListBindingImpl extends FragmentEcConnectListBinding {
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(R.id.refresh_layout, 1);
        sViewsWithIds.put(R.id.list, 2);
        sViewsWithIds.put(R.id.header_container, 3);
        sViewsWithIds.put(R.id.header_background, 4);
        sViewsWithIds.put(R.id.header_image, 5);
        sViewsWithIds.put(R.id.cart_button, 6);
        sViewsWithIds.put(R.id.item_list_header, 7);
        sViewsWithIds.put(R.id.free_word_edit, 8);
        sViewsWithIds.put(R.id.filter_button, 9);
        sViewsWithIds.put(R.id.count_header, 10);
        sViewsWithIds.put(R.id.upwards_arrow, 11);
    }

    private boolean dirty = true;
    /**
     * The view model that freeWord was taken from, compared by identity to detect a new view
     * model.
     */
    private YLEcConnectListViewModel boundViewModel;
    /**
     * The cached free-word source, registered in slot 1 on every rebind.
     */
    private LiveData<String> freeWord;

    public FragmentEcConnectListBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 12, null, sViewsWithIds));
    }

    private FragmentEcConnectListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // Two local fields: slot 0 for the total count text and slot 1 for the free word.
        super(component, view, 2, (SwipeRefreshLayout) bindings[1], (RecyclerView) bindings[2], (LinearLayout) bindings[3], (View) bindings[4], (ImageView) bindings[5], (ImageView) bindings[6], (LinearLayout) bindings[7], (EditText) bindings[8], (ImageView) bindings[9], (TextView) bindings[10], (ImageView) bindings[11]);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable li.yapp.sdk.features.ecconnect.presentation.viewmodel.YLEcConnectListViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    public void setAppearance(@Nullable li.yapp.sdk.features.ecconnect.domain.entity.appearance.ListAppearance appearance) {
        this.mAppearance = appearance;
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    /** Each rebind sets every bound view from the variables and the LiveData they observe. */
    @Override
    protected void executeBindings() {
        synchronized (this) {
            dirty = false;
        }
        YLEcConnectListViewModel viewModel = mViewModel;
        // For example, setting the same view model twice keeps the cached source, while setting
        // another one, or null, fetches it again. With null, freeWord becomes null and slot 1 is
        // emptied.
        if (viewModel != boundViewModel) {
            // freeWord maps the search conditions anew on each read, so it is read once a view model.
            boundViewModel = viewModel;
            freeWord = viewModel == null ? null : viewModel.getFreeWord();
        }
        countHeader.setText(observe(0, viewModel == null ? null : viewModel.getTotalCountView()));
        String word = observe(1, freeWord);
        // A null word shows as an empty field. The text is written on every rebind, even when it
        // has not changed.
        freeWordEdit.setText(word == null ? "" : word);
        if (viewModel != null) {
            refreshLayout.setOnRefreshListener(viewModel.getRefreshListener());
            // The lambdas capture the local viewModel, so taps reach the view model bound at this
            // rebind until the next rebind replaces them.
            cartButton.setOnClickListener(v -> viewModel.onClickCart());
            filterButton.setOnClickListener(v -> viewModel.onClickFilter());
            upwardsArrow.setOnClickListener(v -> viewModel.onClickUpwardArrow());
        }
        ListAppearance appearance = mAppearance;
        if (appearance != null) {
            // Only a non-null appearance sets the root background; with none, the root keeps its
            // last color.
            getRoot().setBackgroundColor(appearance.getBackgroundColor());
        }
    }

    @SuppressWarnings("unchecked")
    private <T> T observe(int localFieldId, @Nullable LiveData<T> liveData) {
        updateLiveDataRegistration(localFieldId, liveData);
        return liveData == null ? null : liveData.getValue();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirty;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirty = true;
        }
        requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirty = true;
        }
        // Returning true makes the base class schedule a rebind for a change in either slot.
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // Variables are reached only through the typed setters.
        return false;
    }
}
