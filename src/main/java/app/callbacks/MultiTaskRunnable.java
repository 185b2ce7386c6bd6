/*
 * Packs several unrelated deferred tasks into one Runnable, chosen by type, with each case casting
 * primary and secondary to the types it needs. The cases forward media source, renderer and
 * analytics events to their listeners, finish a scheduled job, recycle a carousel's views, and
 * sync the shop map pager with a tapped marker. Any type outside 0 to 6 stores a location on the
 * beacon manager. A type that does not match its arguments fails with ClassCastException when run.
 */
package app.callbacks;

import analytics.AnalyticsListener;

import android.app.job.JobParameters;
import android.app.job.JobService;
import android.location.Location;
import android.os.RemoteException;
import android.util.Pair;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.beacon.BeaconLocationManager;
import app.util2.Intrinsics;
import app.util2.ValueChecks;

import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import java.util.Objects;

import li.yapp.sdk.databinding.FragmentShopMapBinding;
import li.yapp.sdk.features.freelayout.view.YLBioViewHolder$setupCarouselView$1$1;
import li.yapp.sdk.features.shop.domain.entity.YLShopDetailData;
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment;
import li.yapp.sdk.features.shop.presentation.view.YLShopMapFragment;
import li.yapp.sdk.model.gson.YLAnalyticsEvent;

import mapmodel.MapMarker;
import mapmodel.RemoteCallException;
import mediautil.PlatformInfo;
import renderer.RendererEventListener;
import source.MediaSource;
import wrapper.ObjectWrapper;

public final class MultiTaskRunnable implements Runnable {
    public final int type;
    public final Object primary;
    public final Object secondary;

    public MultiTaskRunnable(int type, Object primary, Object secondary) {
        this.type = type;
        this.primary = primary;
        this.secondary = secondary;
    }

    // Runs one of several deferred actions, chosen by type.
    @Override
    public final void run() {
        int type = this.type;
        Object secondary = this.secondary;
        Object primary = this.primary;
        // Only case 6 assigns str, which stays null unless the tapped cell's analytics event
        // supplies a label.
        String str = null;
        switch (type) {
            case 0:
                MediaSourceRegistry.EventForwarder forwarder = (MediaSourceRegistry.EventForwarder) primary;
                Pair pair = (Pair) secondary;
                // Type 0: the pair's Integer and LoadEventInfo become the arguments of
                // onSourceAttached on the forwarder's enclosing registry listener.
                forwarder.this$0.eventListener.onSourceAttached((Integer) pair.first, (MediaSource.LoadEventInfo) pair.second);
                return;
            case 1:
                RendererEventListener.RendererDispatcher rendererDispatcher = (RendererEventListener.RendererDispatcher) primary;
                DecoderCounters decoderCounters = (DecoderCounters) secondary;
                // Throws NullPointerException for a null dispatcher before the counters are
                // forwarded.
                rendererDispatcher.getClass();
                int sdkInt = PlatformInfo.sdkInt;
                rendererDispatcher.rendererListener.onDecoderCountersUpdated(decoderCounters);
                return;
            case 2:
                // Type 2 starts an analytics event for the dispatcher's window index and period
                // id; the listener is secondary, not primary.
                AnalyticsListener.AnalyticsDispatcher analyticsDispatcher = (AnalyticsListener.AnalyticsDispatcher) primary;
                ((AnalyticsListener) secondary).onEventStarted(analyticsDispatcher.windowIndex, analyticsDispatcher.periodId);
                return;
            case 3:
                ValueChecks.checkValue(primary);
                String query = (String) secondary;
                Intrinsics.f(null, "this$0");
                Intrinsics.f(query, "$query");
                throw null;
            case 4:
                JobService jobService = (JobInfoSchedulerService) primary;
                JobParameters jobParameters = (JobParameters) secondary;
                int schedulerState = JobInfoSchedulerService.d;
                // Passing false to jobFinished tells the job scheduler the job does not need
                // rescheduling.
                jobService.jobFinished(jobParameters, false);
                return;
            case 5:
                YLBioViewHolder$setupCarouselView$1$1 this_setupCarouselView = (YLBioViewHolder$setupCarouselView$1$1) primary;
                RecyclerView.Recycler recycle = (RecyclerView.Recycler) secondary;
                Intrinsics.f(this_setupCarouselView, "this$0");
                Intrinsics.f(recycle, "$recycler");
                // Type 5 recycles every view of the carousel layout and only then sets
                // viewsRecycled, so the flag is set only after recycling returned normally.
                this_setupCarouselView.removeAndRecycleAllViews(recycle);
                recycle.b();
                this_setupCarouselView.viewsRecycled = true;
                return;
            case 6:
                YLShopMapFragment fragment = (YLShopMapFragment) primary;
                MapMarker marker = (MapMarker) secondary;
                YLShopMapFragment.Companion companion = YLShopMapFragment.Companion;
                Intrinsics.f(fragment, "this$0");
                Intrinsics.f(marker, "$marker");
                try {
                    // The marker tag is used as the pager index; a tag whose string form is not an
                    // integer makes parseInt throw NumberFormatException, which is not caught
                    // here.
                    Object wrappedTag = marker.delegate.getTag();
                    Object tag = ObjectWrapper.unwrap(wrappedTag);
                    int parseInt = Integer.parseInt(String.valueOf(tag));
                    // The pager moves only in Map transition mode and only when it shows a
                    // different item; otherwise removeProgress is called.
                    if (fragment.getMapTransitionType() == YLShopFragment.MapTransitionType.Map) {
                        FragmentShopMapBinding fragmentShopMapBinding = fragment.binding;
                        // A null binding stops the task by throwing rather than moving the pager.
                        if (fragmentShopMapBinding == null) {
                            Intrinsics.n("binding");
                            throw null;
                        }
                        if (fragmentShopMapBinding.shopList.getCurrentItem() != parseInt) {
                            FragmentShopMapBinding fragmentShopMapBinding2 = fragment.binding;
                            if (fragmentShopMapBinding2 == null) {
                                Intrinsics.n("binding");
                                throw null;
                            }
                            fragmentShopMapBinding2.shopList.setCurrentItem(parseInt);
                            // Example: a tag of 3 moves the pager to item 3, then sends the
                            // shop-map pin event with cell 3's analytics category and label,
                            // either of which may be null; a negative index moves the pager but
                            // sends nothing.
                            if (parseInt > -1) {
                                YLShopDetailData cell = fragment.getCellProvider().getCell(parseInt);
                                if (cell != null) {
                                    Objects.toString(cell);
                                    Fragment parentFragment = fragment.getParentFragment();
                                    // The event is sent only when the parent fragment is a
                                    // YLShopFragment.
                                    YLShopFragment yLShopFragment = parentFragment instanceof YLShopFragment ? (YLShopFragment) parentFragment : null;
                                    if (yLShopFragment != null) {
                                        YLAnalyticsEvent analyticsEvent = cell.getAnalyticsEvent();
                                        String category = analyticsEvent != null ? analyticsEvent.getCategory() : null;
                                        YLAnalyticsEvent analyticsEvent2 = cell.getAnalyticsEvent();
                                        if (analyticsEvent2 != null) {
                                            str = analyticsEvent2.getLabel();
                                        }
                                        yLShopFragment.sendEventForShopMapPin(category, str);
                                    }
                                }
                            }
                            // The path that moves the pager returns without calling
                            // removeProgress.
                            return;
                        }
                    }
                    fragment.removeProgress();
                    return;
                } catch (RemoteException e) {
                    // run cannot throw the checked RemoteException, so it is rethrown wrapped in
                    // RemoteCallException.
                    throw new RemoteCallException(e);
                }
            default:
                BeaconLocationManager manager = (BeaconLocationManager) primary;
                Location location = (Location) secondary;
                int initState = BeaconLocationManager.initState;
                Intrinsics.f(manager, "this$0");
                Intrinsics.f(location, "$location");
                // Default type: the location replaces whatever the manager held.
                manager.location = location;
                return;
        }
    }
}
