/*
 * Binds one track row: each rebind fills title and artist from the cell, picks which icon shows
 * from the cell's play-state LiveData, and wires a tap to the cell's onClick function. mDirtyFlags
 * uses bit 1 for a new cell and bit 2 for a change reported by the observed LiveData.
 * executeBindings clears both bits and rebinds everything. The play state sits in observable slot
 * 0 and is re-registered on every pass, so a new cell's LiveData replaces the old one.
 */
package li.yapp.sdk.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.airbnb.lottie.LottieAnimationView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.music.domain.model.YLMusicCell;

public class CellMusicListBindingImpl extends CellMusicListBinding {
    /**
     * Gives the four views slots 1 to 4 of the mapped array. Slot 0 is the root, which is why
     * mapBindings is asked for 5.
     */
    public static final SparseIntArray sViewsWithIds;

    public long mDirtyFlags;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.playing_icon, 1);
        sViewsWithIds.put(R.id.stop_icon, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.artist, 4);
    }

    public CellMusicListBindingImpl(DataBindingComponent component, @NonNull View view) {
        this(component, view, ViewDataBinding.mapBindings(component, view, 5, null, sViewsWithIds));
    }

    private CellMusicListBindingImpl(DataBindingComponent component, View view, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot used for playState.
        super(component, view, 1, (TextView) bindings[4], (LottieAnimationView) bindings[1],
                (ImageView) bindings[2], (TextView) bindings[3]);
        this.mDirtyFlags = -1L;
        ((View) bindings[0]).setTag(null);
        // bindings[0] is the root. Its tag is cleared just above, then this binding is stored on
        // it so the binding can be looked up from the view.
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void setCell(@Nullable YLMusicCell cell) {
        this.mCell = cell;
        synchronized (this) {
            // ORs in bit 1. If a LiveData change is already pending, the flags read 3, and one
            // rebind serves both.
            this.mDirtyFlags |= 1L;
        }
        requestRebind();
    }

    /**
     * title and artist follow the cell; the playing icon shows while cell.playState is Play, the
     * stop icon otherwise; a tap on the row calls cell.onClick.
     */
    @Override
    public void executeBindings() {
        synchronized (this) {
            this.mDirtyFlags = 0L;
        }
        final YLMusicCell cell = mCell;
        LiveData<YLMusicCell.PlayState> playState = cell == null ? null : cell.getPlayState();
        // Registering null when the cell is null drops the observer on the previous cell's
        // LiveData. The base class observes LiveData only once a lifecycle owner is set on the
        // binding.
        updateLiveDataRegistration(0, playState);
        // A null LiveData, a null value or any state other than Play counts as stopped. For
        // example, Play gives playing true, so playingIcon is VISIBLE and stopIcon is INVISIBLE.
        boolean playing = playState != null && playState.getValue() == YLMusicCell.PlayState.Play;
        playingIcon.setVisibility(playing ? View.VISIBLE : View.INVISIBLE);
        stopIcon.setVisibility(playing ? View.INVISIBLE : View.VISIBLE);
        title.setText(cell == null ? null : cell.getTitle());
        artist.setText(cell == null ? null : cell.getArtist());
        getRoot().setOnClickListener(cell == null ? null : v -> cell.getOnClick().invoke());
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
            // Bit 2 marks a play-state change, and returning true makes the base class schedule
            // the rebind.
            this.mDirtyFlags |= 2L;
        }
        return true;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object obj) {
        // Rejects every id; the cell is set only through setCell.
        return false;
    }
}
