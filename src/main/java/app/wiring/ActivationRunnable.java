/*
 * Runs as an RxJava Action. It checks that the captured activity, activation code manager and
 * original activation code are not null, then passes them with the activation code to the
 * activity's handleActivationCode.
 */
package app.wiring;

import kotlin.jvm.internal.Intrinsics;

import li.yapp.sdk.YLSplashActivity;
import li.yapp.sdk.config.YLActivationCodeManager;

public final class ActivationRunnable implements io.reactivex.functions.Action {

    public final YLSplashActivity activity;

    public final YLActivationCodeManager activationCodeManager;

    public final String originalActivationCode;

    /**
     * Unlike the other three fields it is not null-checked in run, so it can reach
     * handleActivationCode as null.
     */
    public final String activationCode;

    public ActivationRunnable(YLSplashActivity activity, YLActivationCodeManager activationCodeManager, String originalActivationCode, String activationCode) {
        this.activity = activity;
        this.activationCodeManager = activationCodeManager;
        this.originalActivationCode = originalActivationCode;
        this.activationCode = activationCode;
    }

    @Override // io.reactivex.functions.Action
    public final void run() {
        YLSplashActivity activity = this.activity;
        // Each check throws under the given name if its value is null, so a null value never
        // reaches handleActivationCode.
        Intrinsics.checkNotNullParameter(activity, "this$0");
        YLActivationCodeManager activationCodeManager = this.activationCodeManager;
        Intrinsics.checkNotNullParameter(activationCodeManager, "$activationCodeManager");
        String originalActivationCode = this.originalActivationCode;
        Intrinsics.checkNotNullParameter(originalActivationCode, "$originalActivationCode");
        activity.handleActivationCode(activationCodeManager, originalActivationCode, this.activationCode);
    }
}
