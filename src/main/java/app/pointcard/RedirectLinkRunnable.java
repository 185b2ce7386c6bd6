/*
 * Redirects the main activity to a link stored at construction, building a redirect config from
 * that activity with the link as a fake entry.
 */
package app.pointcard;

import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.model.YLRedirectConfig;
import li.yapp.sdk.model.gson.YLLink;

public final class RedirectLinkRunnable implements BaseApplication.MainActivityRunnable {
    public final YLLink link;

    public RedirectLinkRunnable(YLLink link) {
        this.link = link;
    }

    @Override // li.yapp.sdk.BaseApplication.MainActivityRunnable
    public final void run(YLMainActivity yLMainActivity) {
        Intrinsics.checkNotNullParameter(yLMainActivity, "it");
        YLRedirectConfig.Builder from = YLRedirectConfig.Companion.from(yLMainActivity);
        YLLink yLLink = this.link;
        // The link is checked only here, so a null link throws when the runnable runs rather than
        // when it is built.
        Intrinsics.checkNotNullExpressionValue(yLLink, "redirectLink");
        from.fakeEntry(yLLink).redirect();
    }
}
