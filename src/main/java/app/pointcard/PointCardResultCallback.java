/*
 * Handles the result of an activity that the point card fragment launched. It first tells the
 * fragment's view model the transition has finished, whatever the result code. On success, it
 * queues RedirectRunnable through the application's runOnMainActivity and finishes any host that
 * is not YLMainActivity.
 */
package app.pointcard;

import kotlin.jvm.internal.Intrinsics;

import android.app.Activity;
import android.app.Application;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import li.yapp.sdk.BaseApplication;
import li.yapp.sdk.core.presentation.view.YLMainActivity;
import li.yapp.sdk.features.point2.presentation.view.YLPointCardFragment;

public final class PointCardResultCallback implements ActivityResultCallback {
    public final YLPointCardFragment fragment;

    public PointCardResultCallback(YLPointCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override // androidx.activity.result.ActivityResultCallback
    public final void onActivityResult(Object obj) {
        ActivityResult result = (ActivityResult) obj;
        Intrinsics.checkNotNullParameter(result, "result");
        YLPointCardFragment yLPointCardFragment = this.fragment;
        // This runs before the code check, so a cancelled result still ends the transition.
        yLPointCardFragment.getViewModel().onTransitionFinished();
        // Only for Activity.RESULT_OK is a redirect queued and the host activity possibly closed.
        if (result.getResultCode() == Activity.RESULT_OK) {
            Activity activity = yLPointCardFragment.getActivity();
            BaseApplication baseApplication = null;
            // A detached fragment or an application that is not BaseApplication skips the
            // redirect, but the finish check below still runs.
            Application application = activity == null ? null : activity.getApplication();
            if (application instanceof BaseApplication) {
                baseApplication = (BaseApplication) application;
            }
            if (baseApplication != null) {
                baseApplication.runOnMainActivity(new RedirectRunnable(result));
            }
            // A YLMainActivity host stays open; any other host is finished after the redirect is
            // queued.
            if (!(yLPointCardFragment.getActivity() instanceof YLMainActivity)) {
                Activity activity2 = yLPointCardFragment.getActivity();
                if (activity2 != null) {
                    activity2.finish();
                }
            }
        }
    }
}
