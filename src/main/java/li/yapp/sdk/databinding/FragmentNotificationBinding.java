/*
 * Gives typed access to the notification screen's history list and its empty-message text, and
 * declares a notification view model variable. The static inflate and bind methods let the data
 * binding library create the subclass for R.layout.fragment_notification. getViewModel returns
 * what the subclass setter stored.
 */
package li.yapp.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import li.yapp.sdk.R;
import li.yapp.sdk.features.notification.presentaion.viewmodel.YLNotificationViewModel;

/** Binding for the fragment_notification layout: the history list and its empty message. */
public abstract class FragmentNotificationBinding extends ViewDataBinding {
    @NonNull
    public final TextView emptyMessage;

    @NonNull
    public final RecyclerView list;

    @Bindable
    protected YLNotificationViewModel mViewModel;

    /**
     * The text view comes before the list here; the subclass passes them in that order, from slots
     * 2 and 1.
     */
    protected FragmentNotificationBinding(Object component, View root, int localFieldCount, TextView emptyMessage,
            RecyclerView list) {
        super(component, root, localFieldCount);
        this.emptyMessage = emptyMessage;
        this.list = list;
    }

    public abstract void setViewModel(@Nullable YLNotificationViewModel viewModel);

    @Nullable
    public YLNotificationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static FragmentNotificationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
            boolean attachToRoot) {
        // The cast assumes the binding built for R.layout.fragment_notification is a
        // FragmentNotificationBinding.
        return (FragmentNotificationBinding) ViewDataBinding.inflateInternal(inflater, R.layout.fragment_notification,
                root, attachToRoot, null);
    }

    public static FragmentNotificationBinding bind(@NonNull View view) {
        return (FragmentNotificationBinding) ViewDataBinding.bind(null, view, R.layout.fragment_notification);
    }
}
