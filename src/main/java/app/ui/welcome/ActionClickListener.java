/*
 * One click-listener class serves two different buttons, and the kind value chooses which
 * behaviour runs. target and extra are cast to different types for each kind. The constructor
 * arguments must therefore match the kind, or onClick throws ClassCastException. Kind 0 takes a
 * YLWelcomeActivity and a Ref.ObjectRef holding a Snackbar. Any other kind takes a
 * YLShopJSON.Entry and the YLShopDetailCard that shows it.
 */
package app.ui.welcome;

import android.view.View;

import com.google.android.material.snackbar.Snackbar;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import li.yapp.sdk.config.YLRouter;
import li.yapp.sdk.features.introduction.presentation.view.YLWelcomeActivity;
import li.yapp.sdk.features.shop.data.api.YLShopJSON;
import li.yapp.sdk.features.shop.presentation.view.customview.YLShopDetailCard;

public final class ActionClickListener implements View.OnClickListener {
    /**
     * Only the value 0 is tested. Every other value, including negative ones, takes the shop-row
     * path.
     */
    public final int kind;
    public final Object target;
    public final Object extra;

    public ActionClickListener(int kind, Object target, Object extra) {
        this.kind = kind;
        this.target = target;
        this.extra = extra;
    }

    @Override
    public final void onClick(View view) {
        // kind 0 restarts the app from the welcome screen; any other kind forwards a shop row's link
        switch (this.kind) {
            case 0:
                final YLWelcomeActivity activity = (YLWelcomeActivity) this.target;
                // The snackbar is read from the holder at click time, so the holder may be filled
                // after this listener is built.
                final Ref.ObjectRef snackBar = (Ref.ObjectRef) this.extra;
                // These checks throw NullPointerException if either captured value is null, before
                // any restart happens.
                Intrinsics.checkNotNullParameter(activity, "this$0");
                Intrinsics.checkNotNullParameter(snackBar, "$snackBar");
                // The restart is requested before the snackbar is dismissed. If snackBar.element is
                // null, the dismiss step is skipped.
                YLRouter.Companion.restartApp(activity);
                Snackbar snackbar = (Snackbar) snackBar.element;
                if (snackbar != null) {
                    snackbar.dismiss();
                }
                break;
            default:
                YLShopJSON.Entry entry = (YLShopJSON.Entry) this.target;
                YLShopDetailCard shopDetailCard = (YLShopDetailCard) this.extra;
                Intrinsics.checkNotNullParameter(entry, "$cell");
                Intrinsics.checkNotNullParameter(shopDetailCard, "this$0");
                String urlLink = entry.getUrlLink();
                // A null or empty link, or a card with no callback, makes the click do nothing.
                // Only a non-empty link reaches onRowClick.
                if (urlLink != null && urlLink.length() != 0) {
                    YLShopDetailCard.CallBack callBack = shopDetailCard.callBack;
                    if (callBack != null) {
                        callBack.onRowClick(urlLink);
                    }
                }
                break;
        }
    }
}
