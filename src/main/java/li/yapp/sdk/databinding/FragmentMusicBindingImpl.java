/*
 * Binds the music screen to three LiveData values of the view model: the track data, the progress
 * visibility and the background color. setViewModel sets dirty bit 1 and requests a rebind. Each
 * pass then re-registers the three LiveData slots and applies their current values to the list,
 * the progress bar and the root. A change in a registered LiveData reaches onFieldChange, which
 * sets that slot's bit so the next pass reads the new value.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.lifecycle.LiveData;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;

import li.yapp.sdk.R;
import li.yapp.sdk.features.music.domain.model.YLMusicData;
import li.yapp.sdk.features.music.presentation.view.YLMusicFragment;
import li.yapp.sdk.features.music.presentation.viewmodel.YLMusicViewModel;

public class FragmentMusicBindingImpl extends FragmentMusicBinding {
    public static final SparseIntArray sViewsWithIds;

    /**
     * Bit 1 stands for the view model; bits 2, 4 and 8 stand for LiveData slots 0, 1 and 2.
     */
    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.music_list, 1);
        sViewsWithIds.put(R.id.progress, 2);
        sViewsWithIds.put(R.id.music_child, 3);
    }

    public FragmentMusicBindingImpl(DataBindingComponent component, @NonNull View view) {
        // Four slots: the root at 0, then the list, progress bar and fragment container at 1 to 3;
        // the super call reorders them to match the base constructor's parameters.
        this(component, view, ViewDataBinding.mapBindings(component, view, 4, null, sViewsWithIds));
    }

    private FragmentMusicBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // 3 matches the three LiveData slots registered in executeBindings.
        super(component, view, 3, (FragmentContainerView) bindings[3], (RecyclerView) bindings[1],
                (ProgressBar) bindings[2]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setViewModel(@Nullable YLMusicViewModel viewModel) {
        this.mViewModel = viewModel;
        synchronized (this) {
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /**
     * The track list follows viewModel.musicData (a YLMusicAdapter of its cells), the progress
     * indicator viewModel.progressVisibility and the background viewModel.contentBackGroundColor.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        // The view model is read once, so all three LiveData come from the same instance in this
        // pass.
        final YLMusicViewModel viewModel = mViewModel;
        LiveData<YLMusicData> musicData = viewModel == null ? null : viewModel.getMusicData();
        LiveData<Integer> progressVisibility = viewModel == null ? null : viewModel.getProgressVisibility();
        LiveData<Integer> backgroundColor = viewModel == null ? null : viewModel.getContentBackGroundColor();
        // These slot numbers are the localFieldId values that onFieldChange later receives.
        // Passing null drops the slot's earlier observer, as when the view model has been cleared.
        updateLiveDataRegistration(0, musicData);
        updateLiveDataRegistration(1, progressVisibility);
        updateLiveDataRegistration(2, backgroundColor);

        // A linear layout manager is installed only when the list has none, so a manager set
        // elsewhere is kept.
        if (musicList.getLayoutManager() == null) {
            musicList.setLayoutManager(new LinearLayoutManager(musicList.getContext()));
        }
        // An existing YLMusicAdapter is reused across passes; any other adapter, or no adapter, is
        // replaced by a new one.
        YLMusicFragment.YLMusicAdapter adapter = musicList.getAdapter() instanceof YLMusicFragment.YLMusicAdapter
                ? (YLMusicFragment.YLMusicAdapter) musicList.getAdapter() : new YLMusicFragment.YLMusicAdapter();
        YLMusicData data = musicData == null ? null : musicData.getValue();
        // With no data yet, the adapter gets an empty list rather than null.
        adapter.setCells(data == null ? Collections.emptyList() : data.getCells());
        // A new adapter is attached to the list; a reused one gets notifyDataSetChanged so the
        // list redraws with the new cells.
        if (musicList.getAdapter() != adapter) {
            musicList.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        Integer visibility = progressVisibility == null ? null : progressVisibility.getValue();
        // Without a value the progress bar is hidden; a value of View.VISIBLE shows it.
        progress.setVisibility(visibility == null ? View.GONE : visibility);

        Integer color = backgroundColor == null ? null : backgroundColor.getValue();
        // A missing color leaves the root's current background as it is.
        if (color != null) {
            getRoot().setBackgroundColor(color);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object obj, int fieldId) {
        synchronized (this) {
            // Shifting 2 by the slot id gives slot 0 bit 2, slot 1 bit 4 and slot 2 bit 8, which
            // keeps bit 1 for the view model. Returning true makes the library request a rebind.
            this.mDirtyFlags |= 2L << localFieldId;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Returns false for every id; the view model is set only through setViewModel.
        return false;
    }
}
