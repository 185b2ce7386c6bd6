/*
 * Uses kind to pick which listener callback invoke delivers from the stored target, and also
 * supplies a forward piecewise power curve and a fragment result handler that can close a bottom
 * sheet dialog.
 */
package app.color;

import analytics.AnalyticsListener;

import android.os.Bundle;

import androidx.fragment.app.k0_2;

import li.yapp.sdk.view.dialog.YLFragmentBaseBottomSheetDialog;

import media.Player;
import media.TrackSelectionParameters;
import mediautil.ListenerSet;
import playback.PlaybackInfo;
import playback.PlayerImpl;
import app.util2.Intrinsics;

public final class DispatchAdapter implements TransferFunction, ListenerSet.DataListener, com.google.android.material.tabs.e.b_2, k0_2 {
    /**
     * Only invoke reads kind: 1 reports whether playback is running, 2 reports track selection
     * parameters, any other value does nothing with the listener.
     */
    public final int kind;
    public final Object target;

    public DispatchAdapter(int i, Object obj) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final double transform(double d) {
        TransferParameters params = (TransferParameters) this.target;
        Intrinsics.checkNotNullParameter(params, "$function");
        // Same as DatabaseAdapter.transform without the two additive terms;
        // CursorMapAdapter.transform inverts it. With threshold 0.5, slope 0.5, gamma 2, scale 1,
        // offset 0: 0.8 gives 0.64 and 0.2 gives 0.1.
        return d >= params.threshold ? Math.pow((params.scale * d) + params.offset, params.gamma) : d * params.slope;
    }

    @Override
    public final void invoke(Object obj) {
        int i = this.kind;
        Object obj2 = this.target;
        switch (i) {
            case 1:
                PlaybackInfo playbackInfo = (PlaybackInfo) obj2;
                ((Player.Listener) obj).onIsPlayingChanged(PlayerImpl.isPlaying(playbackInfo));
                return;
            case 2:
                TrackSelectionParameters trackSelectionParameters = (TrackSelectionParameters) obj2;
                ((Player.Listener) obj).onTrackSelectionParametersChanged(trackSelectionParameters);
                return;
            default:
                ((AnalyticsListener) obj).getClass();
                return;
        }
    }

    @Override
    public final void b(Bundle bundle, String str) {
        YLFragmentBaseBottomSheetDialog yLFragmentBaseBottomSheetDialog = (YLFragmentBaseBottomSheetDialog) this.target;
        YLFragmentBaseBottomSheetDialog.Companion companion = YLFragmentBaseBottomSheetDialog.Companion;
        Intrinsics.checkNotNullParameter(yLFragmentBaseBottomSheetDialog, "this$0");
        Intrinsics.checkNotNullParameter(str, "requestKey");
        String string = bundle.getString("tabwebview_bundle_key");
        // Closes only when both the request key and the bundle value match; any other result is
        // ignored.
        if (Intrinsics.areEqual("bottom_sheet_request_key", str) && Intrinsics.areEqual(string, "close")) {
            yLFragmentBaseBottomSheetDialog.dismiss();
        }
    }
}
