// Stand-in for androidx.recyclerview:recyclerview-selection (not among the libraries this build has).
package androidx.recyclerview.selection;

import android.os.Bundle;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Keeps the selected keys of a RecyclerView: a tap on an item's hotspot toggles it (as the library
 * does once a selection predicate allows many), and the item is rebound to show its new state.
 */
public class SelectionTracker<K> {
    private final String id;
    private final RecyclerView recyclerView;
    private final ItemKeyProvider<K> keyProvider;
    private final StorageStrategy<K> storage;
    private final SelectionPredicate<K> predicate;
    private final Set<K> selection = new LinkedHashSet<>();

    private SelectionTracker(Builder<K> b) {
        id = b.id;
        recyclerView = b.recyclerView;
        keyProvider = b.keyProvider;
        storage = b.storage;
        predicate = b.predicate;
        final ItemDetailsLookup<K> lookup = b.lookup;
        recyclerView.addOnItemTouchListener(new RecyclerView.SimpleOnItemTouchListener() {
            private boolean down;

            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (e.getActionMasked() == MotionEvent.ACTION_DOWN) down = true;
                else if (e.getActionMasked() == MotionEvent.ACTION_MOVE || e.getActionMasked() == MotionEvent.ACTION_CANCEL) down = false;
                else if (e.getActionMasked() == MotionEvent.ACTION_UP && down) {
                    down = false;
                    ItemDetailsLookup.ItemDetails<K> details = lookup.getItemDetails(e);
                    if (details != null && details.getSelectionKey() != null && details.inSelectionHotspot(e)) {
                        toggle(details.getSelectionKey(), details.getPosition());
                    }
                }
                return false;
            }
        });
    }

    private void toggle(K key, int position) {
        boolean next = !selection.contains(key);
        // canSelectMultiple is never read, so a new key joins those already selected even under a
        // single-select predicate, whereas the library clears the old selection first.
        if (!predicate.canSetStateForKey(key, next) || !predicate.canSetStateAtPosition(position, next)) return;
        if (next) selection.add(key); else selection.remove(key);
        notifyChanged(key);
    }

    private void notifyChanged(K key) {
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        int position = keyProvider.getPosition(key);
        if (adapter != null && position >= 0) adapter.notifyItemChanged(position);
    }

    public boolean isSelected(K key) {
        return selection.contains(key);
    }

    @NonNull
    public Selection<K> getSelection() {
        return new Selection<>(new ArrayList<>(selection));
    }

    public boolean clearSelection() {
        if (selection.isEmpty()) return false;
        List<K> old = new ArrayList<>(selection);
        selection.clear();
        for (K key : old) notifyChanged(key);
        return true;
    }

    public void onSaveInstanceState(@NonNull Bundle state) {
        storage.save(state, id, new ArrayList<>(selection));
    }

    public void onRestoreInstanceState(@NonNull Bundle state) {
        selection.addAll(storage.restore(state, id));
    }

    /** The selected keys, in the order they were selected. */
    public static class Selection<K> implements Iterable<K> {
        private final List<K> keys;

        Selection(List<K> keys) {
            this.keys = keys;
        }

        @NonNull
        @Override
        public java.util.Iterator<K> iterator() {
            return keys.iterator();
        }

        public int size() {
            return keys.size();
        }
    }

    public abstract static class SelectionPredicate<K> {
        public abstract boolean canSetStateForKey(@NonNull K key, boolean nextState);

        public abstract boolean canSetStateAtPosition(int position, boolean nextState);

        public abstract boolean canSelectMultiple();
    }

    public static final class Builder<K> {
        final String id;
        final RecyclerView recyclerView;
        final ItemKeyProvider<K> keyProvider;
        final ItemDetailsLookup<K> lookup;
        final StorageStrategy<K> storage;
        /**
         * Stays null unless withSelectionPredicate is called, and toggle then calls into it; the
         * library's builder starts from a single-selection predicate instead.
         */
        SelectionPredicate<K> predicate;

        public Builder(@NonNull String selectionId, @NonNull RecyclerView recyclerView, @NonNull ItemKeyProvider<K> keyProvider,
                @NonNull ItemDetailsLookup<K> detailsLookup, @NonNull StorageStrategy<K> storageStrategy) {
            this.id = selectionId;
            this.recyclerView = recyclerView;
            this.keyProvider = keyProvider;
            this.lookup = detailsLookup;
            this.storage = storageStrategy;
        }

        @NonNull
        public Builder<K> withSelectionPredicate(@NonNull SelectionPredicate<K> predicate) {
            this.predicate = predicate;
            return this;
        }

        @NonNull
        public SelectionTracker<K> build() {
            return new SelectionTracker<>(this);
        }
    }
}
