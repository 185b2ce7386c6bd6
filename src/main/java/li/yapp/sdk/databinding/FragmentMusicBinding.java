/*
 * Gives typed access to the music screen's fragment container, track list and progress bar, and
 * declares the music view model variable that the subclass binds to them. The static inflate and
 * bind methods let the data binding library create that subclass for R.layout.fragment_music.
 * getViewModel returns whatever the subclass setter last stored.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.music.presentation.viewmodel.YLMusicViewModel;

/** Binding for the fragment_music layout: the track list, a progress indicator and the player. */
public abstract class FragmentMusicBinding extends ViewDataBinding {
    @NonNull
    public final FragmentContainerView musicChild;

    @NonNull
    public final RecyclerView musicList;

    @NonNull
    public final ProgressBar progress;

    @Bindable
    protected YLMusicViewModel mViewModel;

    /**
     * localFieldCount is the number of LiveData slots the subclass observes; the views are stored
     * as given.
     */
    protected FragmentMusicBinding(Object component, View root, int localFieldCount, FragmentContainerView musicChild,
            RecyclerView musicList, ProgressBar progress) {
        super(component, root, localFieldCount);
        this.musicChild = musicChild;
        this.musicList = musicList;
        this.progress = progress;
    }

    public abstract void setViewModel(@Nullable YLMusicViewModel viewModel);

    @Nullable
    public YLMusicViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentMusicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The cast assumes the binding built for R.layout.fragment_music is a
        // FragmentMusicBinding.
        return (FragmentMusicBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_music, root,
                attachToRoot, null);
    }

    public static FragmentMusicBinding bind(@NonNull View view) {
        return (FragmentMusicBinding) ViewDataBinding.bind(null, view, R.layout.fragment_music);
    }
}
