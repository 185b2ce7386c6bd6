/*
 * Injector that, when given a context, ignores it and calls inject on the captured activity.
 */
package app.wiring;

import android.content.Context;

import li.yapp.sdk.Hilt_YLSplashActivity;

public final class SplashInjector implements contextaware.Injector {

    public final Hilt_YLSplashActivity activity;

    public SplashInjector(Hilt_YLSplashActivity activity) {
        this.activity = activity;
    }

    @Override // contextaware.Injector
    public final void inject(Context context) {
        this.activity.inject();
    }
}
