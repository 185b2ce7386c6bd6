/*
 * Dispatches one of several small deferred actions by the tag d on the object e. These cover
 * control panel refreshes, error and overlay updates, barcode capture timeout, fragment flag
 * resets and re-enabling a view. There is no case 0, so tag 0 and any value outside 1 to 7 take
 * the default branch, which expects e to be a View.
 */
package androidx.activity;

import android.content.Intent;
import android.view.View;

import controls.ControlPanel;

import errors.PlaybackError;

import java.util.Map;

import li.yapp.sdk.features.ecconnect.presentation.view.YLEcConnectListFragment;
import li.yapp.sdk.features.shop.presentation.view.YLShopFragment;
import li.yapp.sdk.features.shop.presentation.view.YLShopMapFragment;
import li.yapp.sdk.features.stampcard.presentation.view.YLStampcardFragment;

import app.ui.overlay.OverlayController;

import app.util2.Intrinsics;
import runtime.ReceiverChecks;

public final class i implements Runnable {
    public final int d;
    public final Object e;

    public i(int i, Object obj) {
        this.d = i;
        this.e = obj;
    }

    @Override
    public final void run() {
        switch (this.d) {
            case 1:
                ControlPanel controlPanel = (ControlPanel) this.e;
                // forceUpdate is set before updateViews so that this refresh sees the forced flag.
                controlPanel.forceUpdate = true;
                controlPanel.updateViews();
                return;
            case 2:
                PlaybackError playbackError = (PlaybackError) this.e;
                Map<String, String> map = PlaybackError.ENTRIES;
                playbackError.update();
                return;
            case 3:
                ((OverlayController) this.e).refresh();
                return;
            case 4:
                ReceiverChecks.checkReceiver(this.e);
                Intrinsics.f(null, "this$0");
                throw null;
            case 5:
                com.journeyapps.barcodescanner.b_2 captureHandler = (com.journeyapps.barcodescanner.b_2) this.e;
                captureHandler.getClass();
                // Builds the result as a scan intent with TIMEOUT set to true. It is passed with
                // result code 0 to setResult on the handler's field a, and then a() is called.
                Intent intent = new Intent("com.google.zxing.client.android.SCAN");
                intent.putExtra("TIMEOUT", true);
                captureHandler.a.setResult(0, intent);
                captureHandler.a();
                return;
            case 6:
                YLEcConnectListFragment yLEcConnectListFragment = (YLEcConnectListFragment) this.e;
                YLEcConnectListFragment.Companion companion = YLEcConnectListFragment.Companion;
                Intrinsics.f(yLEcConnectListFragment, "this$0");
                // Clears the navigation guard so the list can start another navigation.
                yLEcConnectListFragment.isNavigating = false;
                return;
            case 7:
                YLShopMapFragment yLShopMapFragment = (YLShopMapFragment) this.e;
                Intrinsics.f(yLShopMapFragment, "this$0");
                // The detail request happens only for the Map transition type. Other types do
                // nothing.
                if (yLShopMapFragment.getMapTransitionType() == YLShopFragment.MapTransitionType.Map) {
                    yLShopMapFragment.requestDetail();
                    return;
                }
                return;
            default:
                View view = (View) this.e;
                int i = YLStampcardFragment.MyAdapter.UNSET_INDEX;
                // Default branch: turns the captured view back on.
                view.setEnabled(true);
                return;
        }
    }
}
