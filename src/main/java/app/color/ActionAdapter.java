/*
 * Wraps one stored target and exposes it through several unrelated callback interfaces; each
 * method casts target to the type it needs, so an instance works only through the method matching
 * what it was built with, and the others throw ClassCastException. The methods cover an
 * initialization hand-off, display refresh timing, an event-store cleanup, a clamped color
 * transfer and two listener dispatches.
 */
package app.color;

import android.database.sqlite.SQLiteDatabase;
import android.view.Display;

import analytics.AnalyticsListener;

import callbacks.ValueCallback;

import com.salesforce.marketingcloud.InitializationStatus;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener;

import drm.DrmEvents;
import eventstore.EventStore;
import mediautil.Consumer;
import mediautil.ListenerSet;
import mediautil.Logger;
import ranges.RangeUtils;
import transport.Encoding;
import app.util2.Intrinsics;
import video.FrameReleaseHelper;

public final class ActionAdapter implements TransferFunction, ValueCallback, ListenerSet.DataListener, Consumer, FrameReleaseHelper.DisplayHelper.Listener, EventStore.Function, MarketingCloudSdk.InitializationListener {
    public final Object target;

    public ActionAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void complete(InitializationStatus initializationStatus) {
        MarketingCloudConfig.b((ModuleReadyListener) this.target, initializationStatus);
    }

    public final void applyRefreshRate(Display display) {
        FrameReleaseHelper frameReleaseHelper = (FrameReleaseHelper) this.target;
        frameReleaseHelper.getClass();
        if (display != null) {
            // Nanoseconds per refresh: at 60 Hz this is 1e9 / 60 = 16,666,666 ns, and the offset
            // below becomes 16,666,666 * 80 / 100 = 13,333,332 ns after integer division.
            long vsyncDuration = (long) (1.0E9d / display.getRefreshRate());
            frameReleaseHelper.vsyncDurationNs = vsyncDuration;
            frameReleaseHelper.vsyncOffsetNs = (vsyncDuration * 80) / 100;
            return;
        }
        Logger.warn();
        // With no display, both timing fields get the sentinel Long.MIN_VALUE + 1 instead of a
        // real period.
        frameReleaseHelper.vsyncDurationNs = -9223372036854775807L;
        frameReleaseHelper.vsyncOffsetNs = -9223372036854775807L;
    }

    @Override
    public final Object apply(Object obj) {
        String str = (String) this.target;
        SQLiteDatabase sQLiteDatabase = (SQLiteDatabase) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Runs the SQL held in target first, then drops every event with 16 or more attempts; the
        // null result carries nothing.
        sQLiteDatabase.compileStatement(str).execute();
        sQLiteDatabase.compileStatement("DELETE FROM events WHERE num_attempts >= 16").execute();
        return null;
    }

    @Override
    public final double transform(double d) {
        RgbColorSpace rgbColorSpace = (RgbColorSpace) this.target;
        Intrinsics.checkNotNullParameter(rgbColorSpace, "this$0");
        // Clamps the input to [min, max] before the oetf, so out-of-range values never reach the
        // curve.
        return rgbColorSpace.oetf.transform(RangeUtils.clampDouble(d, rgbColorSpace.min, rgbColorSpace.max));
    }

    @Override
    public final void invoke(Object obj) {
        AnalyticsListener analyticsListener = (AnalyticsListener) obj;
        // Nothing is dispatched; getClass only makes a null listener throw NullPointerException.
        analyticsListener.getClass();
    }

    @Override
    public final void accept(Object obj) {
        Exception exception = (Exception) this.target;
        ((DrmEvents.Listener) obj).onDrmError(exception);
    }
}
