/*
 * Holds one target for two SDK callbacks forwarded to static handlers, a playback-state listener
 * dispatch, a predicate backed by a Kotlin function, and a clamped color transfer.
 */
package app.color;

import com.appsflyer.internal.AFb1wSDK;
import com.appsflyer.internal.AFe1ySDK;
import com.appsflyer.internal.AFe1zSDK;
import com.salesforce.marketingcloud.MarketingCloudConfig;
import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.sfmcsdk.modules.ModuleReadyListener;

import functions.Predicate;

import kotlin.jvm.functions.Function1;

import media.Player;
import mediautil.ListenerSet;
import playback.PlaybackInfo;
import ranges.RangeUtils;
import app.util2.Intrinsics;

public final class ListenerAdapter implements TransferFunction, ListenerSet.DataListener, AFe1zSDK, MarketingCloudSdk.WhenReadyListener, Predicate {
    public final Object target;

    public ListenerAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void ready(MarketingCloudSdk marketingCloudSdk) {
        MarketingCloudConfig.a((ModuleReadyListener) this.target, marketingCloudSdk);
    }

    @Override
    public final void invoke(Object obj) {
        PlaybackInfo playbackInfo = (PlaybackInfo) this.target;
        ((Player.Listener) obj).onPlaybackStateChanged(playbackInfo.playbackState);
    }

    @Override
    public final boolean test(Object obj) {
        Function1 function1 = (Function1) this.target;
        Intrinsics.checkNotNullParameter(function1, "$tmp0");
        // The function must return a non-null Boolean; null throws NullPointerException on
        // unboxing and any other type ClassCastException.
        return ((Boolean) function1.invoke(obj)).booleanValue();
    }

    @Override
    public final void onRemoteConfigUpdateFinished(AFe1ySDK aFe1ySDK) {
        AFb1wSDK.a((AFb1wSDK) this.target, aFe1ySDK);
    }

    @Override
    public final double transform(double d) {
        RgbColorSpace rgbColorSpace = (RgbColorSpace) this.target;
        Intrinsics.checkNotNullParameter(rgbColorSpace, "this$0");
        // Applies the eotf first and then clamps its output to [min, max], while
        // ActionAdapter.transform clamps input before the oetf.
        return RangeUtils.clampDouble(rgbColorSpace.eotf.transform(d), rgbColorSpace.min, rgbColorSpace.max);
    }
}
