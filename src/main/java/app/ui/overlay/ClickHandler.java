/*
 * Click listener that carries an owner plus three payload objects whose types depend on kind. Kind
 * 0 updates a player from an adapter item and then dismisses the adapter's popup. Any other kind
 * toggles a favorite flag on a list item and refreshes its like icon. It then triggers a redirect
 * from the item's href and reports the new state to analytics when the fragment has a screen type.
 */
package app.ui.overlay;

import android.app.Application;
import android.view.View;
import android.widget.ImageView;

import d4.k0_2;
import d4.q0_2;
import d4.r0_2;

import li.yapp.sdk.analytics.AnalyticsManager;
import li.yapp.sdk.analytics.constants.AnalyticsFavoriteScreenType;
import li.yapp.sdk.features.favorite.presentation.view.YLFavoriteFragment;
import li.yapp.sdk.model.YLRedirectConfig;

public final class ClickHandler implements View.OnClickListener {
    public final int kind;
    public final Object owner;

    /**
     * Kind comes last here; the four objects are stored as given and cast only in onClick, so
     * callers must pass types that match the chosen branch.
     */
    public ClickHandler(Object owner, Object secondArg, Object thirdArg, Object fourthArg, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.secondArg = secondArg;
        this.thirdArg = thirdArg;
        this.fourthArg = fourthArg;
    }

    /**
     * Holds the player for kind 0, or the YLFavoriteFragment for any other kind.
     */
    public final Object secondArg;

    /**
     * Holds the group used to build the new player settings for kind 0, or the ImageView whose
     * like icon is refreshed.
     */
    public final Object thirdArg;

    /**
     * Holds the adapter info item for kind 0, or the href string used for the redirect.
     */
    public final Object fourthArg;

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object fourthArg = this.fourthArg;
        Object thirdArg = this.thirdArg;
        Object secondArg = this.secondArg;
        Object owner = this.owner;
        switch (kind) {
            case 0:
                androidx.media3.ui.c_2.k_2 adapter = (androidx.media3.ui.c_2.k_2) owner;
                k0_2 player = (k0_2) secondArg;
                q0_2 group = (q0_2) thirdArg;
                androidx.media3.ui.c_2.j_2 info = (androidx.media3.ui.c_2.j_2) fourthArg;
                adapter.getClass();
                // The player changes only when N(29) returns true; otherwise the click has no
                // effect and nothing is dismissed.
                if (player.N(29)) {
                    player.n(player.V().a().f(new r0_2(group, ce.w_2.z(info.b))).g(info.a.e.f).a());
                    // After the player update, info.c is passed to adapter.l and then the outer
                    // object's n is dismissed, in that order.
                    adapter.l(info.c);
                    adapter.this$0.n.dismiss();
                }
                break;
            default:
                YLFavoriteFragment.MyItem myItem = (YLFavoriteFragment.MyItem) owner;
                YLFavoriteFragment fragment = (YLFavoriteFragment) secondArg;
                ImageView imageView = (ImageView) thirdArg;
                String href = (String) fourthArg;
                YLFavoriteFragment.Companion companion = YLFavoriteFragment.Companion;
                aj.n_2.f(myItem, "$item");
                aj.n_2.f(fragment, "this$0");
                aj.n_2.f(href, "$href");
                // The flag is flipped and then read back, so the icon, the redirect and the
                // analytics event all use the new state; e.g. an item that was not a favorite
                // becomes one and its icon shows the liked state.
                myItem.setFavorite(!myItem.isFavorite());
                boolean isFavorite = myItem.isFavorite();
                aj.n_2.e(imageView, "imageView");
                fragment.updateLikeIcon(imageView, isFavorite);
                // The redirect runs on every click through this branch, using a fake entry built
                // from href, whether or not analytics are sent.
                YLRedirectConfig.Companion.from(fragment).fakeEntry(href).redirect();
                AnalyticsFavoriteScreenType analyticsFavoriteScreenType = fragment.screenType;
                // A null screen type skips the analytics event but not the icon update or the
                // redirect.
                if (analyticsFavoriteScreenType != null) {
                    String id = myItem.getEntry().id;
                    AnalyticsManager analyticsManager = AnalyticsManager.INSTANCE;
                    Application application = fragment.requireActivity().getApplication();
                    aj.n_2.e(application, "requireActivity().application");
                    analyticsManager.sendEventForFavoriteDetailStateChanged(application, analyticsFavoriteScreenType, id, isFavorite);
                }
                break;
        }
    }
}
