/*
 * Implements b_2 so that calling a(Context) runs member injection on the held
 * Hilt_YLWelcomeActivity. The Context argument passed in is not used.
 */
package app.ui.welcome;

import android.content.Context;

import c.b_2;

import li.yapp.sdk.features.introduction.presentation.view.Hilt_YLWelcomeActivity;

public final class WelcomeActivityInjector implements b_2 {

    public final Hilt_YLWelcomeActivity activity;

    public WelcomeActivityInjector(Hilt_YLWelcomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void a(Context context) {
        this.activity.inject();
    }
}
