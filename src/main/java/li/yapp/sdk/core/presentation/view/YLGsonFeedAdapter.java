package li.yapp.sdk.core.presentation.view;

import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import androidx.fragment.app.FragmentActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over the entries of a JSON feed. Subclasses draw the rows.
 */
public abstract class YLGsonFeedAdapter<T> extends BaseAdapter {
    protected final FragmentActivity activity;
    protected final LayoutInflater inflater;
    private List<T> items = new ArrayList<>();

    public YLGsonFeedAdapter(FragmentActivity activity) {
        this.activity = activity;
        this.inflater = LayoutInflater.from(activity);
    }

    public List<T> getListItems() {
        return items;
    }

    public void setListItems(List<T> listItems) {
        this.items = listItems != null ? listItems : new ArrayList<>();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    /** The item at position, or null past either end (a grid row's empty slots ask for those). */
    @Override
    public T getItem(int position) {
        return position >= 0 && position < items.size() ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
