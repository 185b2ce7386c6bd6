/*
 * Holds the title, artist and two state icons of one track row, plus the YLMusicCell bound to
 * them. inflate and bind create a CellMusicListBindingImpl through ViewDataBinding. The subclass's
 * setCell stores the cell and schedules the rebind that fills these views.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import com.airbnb.lottie.LottieAnimationView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.music.domain.model.YLMusicCell;

/** Binding for the cell_music_list layout: one track of the album. */
public abstract class CellMusicListBinding extends ViewDataBinding {
    @NonNull
    public final TextView artist;

    /**
     * A Lottie animation view. The subclass shows either it or stopIcon, depending on the cell's
     * play state.
     */
    @NonNull
    public final LottieAnimationView playingIcon;

    @NonNull
    public final ImageView stopIcon;

    @NonNull
    public final TextView title;

    @Bindable
    protected YLMusicCell mCell;

    /**
     * Parameters follow alphabetical field order, not layout order. The subclass picks each one
     * out of the mapped array by its slot.
     */
    protected CellMusicListBinding(Object component, View root, int localFieldCount, TextView artist,
            LottieAnimationView playingIcon, ImageView stopIcon, TextView title) {
        super(component, root, localFieldCount);
        this.artist = artist;
        this.playingIcon = playingIcon;
        this.stopIcon = stopIcon;
        this.title = title;
    }

    public abstract void setCell(@Nullable YLMusicCell cell);

    @Nullable
    public YLMusicCell getCell() {
        return mCell;
    }

    @NonNull
    public static CellMusicListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // A null component is passed, so no DataBindingComponent is supplied to the inflated
        // binding.
        return (CellMusicListBinding) ViewDataBinding.inflateInternal(inflater, R.layout.cell_music_list, root,
                attachToRoot, null);
    }

    public static CellMusicListBinding bind(@NonNull View view) {
        return (CellMusicListBinding) ViewDataBinding.bind(null, view, R.layout.cell_music_list);
    }
}
