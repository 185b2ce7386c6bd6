// Stand-in for androidx.recyclerview:recyclerview-selection (not among the libraries this build has).
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

/** Saves a selection of Parcelable keys into a Bundle and reads it back. */
public class StorageStrategy<K> {
    private final Class<K> type;

    private StorageStrategy(Class<K> type) {
        this.type = type;
    }

    @NonNull
    public static <K extends Parcelable> StorageStrategy<K> createParcelableStorage(@NonNull Class<K> type) {
        return new StorageStrategy<>(type);
    }

    void save(Bundle state, String id, List<K> keys) {
        ArrayList<Parcelable> list = new ArrayList<>();
        for (K key : keys) list.add((Parcelable) key);
        state.putParcelableArrayList(id, list);
    }

    List<K> restore(Bundle state, String id) {
        List<K> keys = new ArrayList<>();
        ArrayList<Parcelable> list = state.getParcelableArrayList(id);
        if (list != null) for (Parcelable p : list) keys.add(type.cast(p));
        return keys;
    }
}
