/*
 * Forwards the c.b_2 callback to the full-screen point card activity's inject method.
 */
package app.pointcard;

import android.content.Context;

import li.yapp.sdk.features.point2.presentation.view.Hilt_YLPointCardFullScreenActivity;

public final class PointCardFullScreenInjector implements c.b_2 {
    public final Hilt_YLPointCardFullScreenActivity activity;

    public PointCardFullScreenInjector(Hilt_YLPointCardFullScreenActivity hilt_YLPointCardFullScreenActivity) {
        this.activity = hilt_YLPointCardFullScreenActivity;
    }

    @Override // c.b_2
    public final void a(Context context) {
        // The Context argument is unused; injection always targets the activity stored at
        // construction.
        this.activity.inject();
    }
}
