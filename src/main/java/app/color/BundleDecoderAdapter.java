/*
 * Rebuilds media objects from a Bundle, with the integer type choosing which kind, and also
 * supplies stateless callbacks: a fixed notification channel id, a reflective lookup of an
 * optional FLAC extractor, an identity color transfer and reading one long from a cursor. Only
 * fromBundle reads type; the other methods act the same for every value.
 */
package app.color;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;

import com.salesforce.marketingcloud.notifications.NotificationManager;
import com.salesforce.marketingcloud.notifications.NotificationMessage;

import eventstore.EventStore;
import extractor.Extractor;
import extractor.ExtractorsFactory;

import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;

import li.yapp.sdk.R;
import li.yapp.sdk.support.YLMarketingCloud;

import media.AdPlaybackState;
import media.Bundleable;
import media.HeartRating;
import media.Rating;
import media.Timeline;
import mediautil.Assertions;
import trackselection.TrackSelector;
import transport.Encoding;
import app.util2.Intrinsics;

public final class BundleDecoderAdapter implements TransferFunction, Bundleable.Creator, ExtractorsFactory.ExtensionLoader.ConstructorSupplier, EventStore.Function, NotificationManager.NotificationChannelIdProvider {
    /**
     * Picks the fromBundle decoder: 1 for a heart rating, 2 for a timeline period, any other
     * value, 0 included, for a track selection override.
     */
    public final int type;

    public BundleDecoderAdapter(int i) {
        this.type = i;
    }

    @Override
    public final String getNotificationChannelId(Context context, NotificationMessage notificationMessage) {
        YLMarketingCloud yLMarketingCloud = YLMarketingCloud.INSTANCE;
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(notificationMessage, "<anonymous parameter 1>");
        // The message is ignored; every notification gets the default channel id from resources.
        return context.getString(R.string.notification_channel_default_id);
    }

    @Override
    public final Constructor getFlacConstructor() throws ClassNotFoundException, IllegalAccessException, NoSuchMethodException, InvocationTargetException {
        int[] iArr = ExtractorsFactory.DEFAULT_ORDER;
        // Returns null unless isAvailable returns exactly Boolean.TRUE; if the FLAC classes are
        // absent, Class.forName throws ClassNotFoundException to the caller.
        if (Boolean.TRUE.equals(Class.forName("androidx.media3.decoder.flac.FlacLibrary").getMethod("isAvailable").invoke(null))) {
            return Class.forName("androidx.media3.decoder.flac.FlacExtractor").asSubclass(Extractor.class).getConstructor(Integer.TYPE);
        }
        return null;
    }

    @Override
    public final double transform(double d) {
        return d;
    }

    @Override
    public final Bundleable fromBundle(Bundle bundle) {
        switch (this.type) {
            case 1:
                String str = HeartRating.KEY_RATED;
                // The stored rating type must be 0; a missing key reads as -1 and fails the check.
                Assertions.checkArgument(bundle.getInt(Rating.KEY_RATING_TYPE, -1) == 0);
                // An unrated bundle yields the no-argument HeartRating whatever KEY_VALUE holds.
                return bundle.getBoolean(HeartRating.KEY_RATED, false) ? new HeartRating(bundle.getBoolean(HeartRating.KEY_VALUE, false)) : new HeartRating();
            case 2:
                int i = bundle.getInt(Timeline.Period.KEY_WINDOW_INDEX, 0);
                long j = bundle.getLong(Timeline.Period.KEY_DURATION_US, -9223372036854775807L);
                long j2 = bundle.getLong(Timeline.Period.KEY_POSITION_IN_WINDOW_US, 0L);
                boolean z = bundle.getBoolean(Timeline.Period.KEY_IS_PLACEHOLDER, false);
                Bundle bundle2 = bundle.getBundle(Timeline.Period.KEY_AD_PLAYBACK_STATE);
                // Missing ad state falls back to AdPlaybackState.NONE; absent window index and
                // position default to 0 and duration to Long.MIN_VALUE + 1.
                AdPlaybackState adPlaybackState = bundle2 != null ? (AdPlaybackState) AdPlaybackState.CREATOR.fromBundle(bundle2) : AdPlaybackState.NONE;
                Timeline.Period period = new Timeline.Period();
                period.set(null, null, i, j, j2, adPlaybackState, z);
                return period;
            default:
                int iInt = bundle.getInt(TrackSelector.SelectionOverride.KEY_GROUP_INDEX, -1);
                int[] intArray = bundle.getIntArray(TrackSelector.SelectionOverride.KEY_TRACKS);
                int iInt2 = bundle.getInt(TrackSelector.SelectionOverride.KEY_TYPE, -1);
                // Group index and type default to -1 when absent, so both keys must be present and
                // non-negative.
                Assertions.checkArgument(iInt >= 0 && iInt2 >= 0);
                // A missing KEY_TRACKS array throws NullPointerException here.
                intArray.getClass();
                return new TrackSelector.SelectionOverride(intArray, iInt, iInt2);
        }
    }

    @Override
    public final Object apply(Object obj) {
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        // Only the first row's first column is read; an empty cursor yields null, not zero.
        if (cursor.moveToNext()) {
            return Long.valueOf(cursor.getLong(0));
        }
        return null;
    }
}
