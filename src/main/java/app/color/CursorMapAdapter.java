/*
 * Holds one target used by whichever method is called: an SDK-ready callback forwarded to Event.a,
 * a swipe refresh that reloads a web view, an inverse piecewise power curve, and grouping of
 * cursor rows into a caller-supplied map.
 */
package app.color;

import android.database.Cursor;
import android.webkit.WebView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.salesforce.marketingcloud.MarketingCloudSdk;
import com.salesforce.marketingcloud.events.Event;

import eventstore.EventStore;

import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import li.yapp.sdk.features.webview.presentation.customview.YLSwipeRefreshWebView;
import li.yapp.sdk.features.webview.presentation.view.YLCustomDetailFragment;

import transport.Encoding;
import app.util2.Intrinsics;

public final class CursorMapAdapter implements TransferFunction, EventStore.Function, MarketingCloudSdk.WhenReadyListener, SwipeRefreshLayout.f_2 {
    public final Object target;

    public CursorMapAdapter(Object obj) {
        this.target = obj;
    }

    @Override
    public final void ready(MarketingCloudSdk marketingCloudSdk) {
        Event.a((Event) this.target, marketingCloudSdk);
    }

    @Override
    public final void b() {
        WebView webView = (YLSwipeRefreshWebView) this.target;
        YLCustomDetailFragment.Companion companion = YLCustomDetailFragment.Companion;
        Intrinsics.checkNotNullParameter(webView, "$webView");
        webView.reload();
    }

    @Override
    public final double transform(double d) {
        TransferParameters params = (TransferParameters) this.target;
        Intrinsics.checkNotNullParameter(params, "$function");
        double d2 = params.threshold;
        double d3 = params.slope;
        // Inverts DispatchAdapter.transform: with threshold 0.5, slope 0.5, gamma 2, scale 1,
        // offset 0, input 0.64 is at least 0.25, so the result is sqrt(0.64) = 0.8, while input
        // 0.1 takes the linear branch and gives 0.2.
        return d >= d2 * d3 ? (Math.pow(d, 1.0d / params.gamma) - params.offset) / params.scale : d / d3;
    }

    @Override
    public final Object apply(Object obj) {
        // Writes into the caller's map, adding to any sets already there, and returns null.
        Map map = (Map) this.target;
        Cursor cursor = (Cursor) obj;
        Encoding encoding = EventStore.DEFAULT_ENCODING;
        while (cursor.moveToNext()) {
            long j = cursor.getLong(0);
            Set hashSet = (Set) map.get(Long.valueOf(j));
            if (hashSet == null) {
                hashSet = new HashSet();
                map.put(Long.valueOf(j), hashSet);
            }
            // Rows with the same column-0 id share one set: rows (5, a, x) and (5, b, y) give 5
            // mapped to {Metadata(a, x), Metadata(b, y)}.
            hashSet.add(new EventStore.Metadata(cursor.getString(1), cursor.getString(2)));
        }
        return null;
    }
}
